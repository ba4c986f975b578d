/*
 * Pins the numeric steps behind the strength result with worked values. calc() builds a Calculator
 * with only jcjd and jcm set: the first test varies jcjd through computeBase, the second varies
 * jcm through adjust. Formula.lookup, correct, formatResult, combine and sortNulls are then
 * checked on their own, each with null or zero edge inputs.
 */
package lib.common.app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The JGJ/T 23 rules that the strength rests on. */
public class CalcUtilTest {

    /**
     * Every other Calculator field keeps its default, and the two trailing null arguments below
     * must be accepted.
     */
    static Calculator calc(int jcjd, int jcm) {
        Calculator calc = new Calculator();
        calc.jcjd = jcjd;
        calc.jcm = jcm;
        return calc;
    }

    @Test
    public void angleCorrectionInterpolatesAndClamps() {
        // Worked values: 25.0 at jcjd 0 drops 5.5 to 19.5, 34.7 at jcjd 4 is unchanged, 55.0 at
        // jcjd 8 gains 2.5, and 10.0 at jcjd 0 drops 6.0 to 4.0.
        assertEquals(19.5, CalcUtil.computeBase(25.0, calc(0, 1), null, null), 0);
        assertEquals(34.7, CalcUtil.computeBase(34.7, calc(4, 1), null, null), 0);
        assertEquals(57.5, CalcUtil.computeBase(55.0, calc(8, 1), null, null), 0);
        assertEquals(4.0, CalcUtil.computeBase(10.0, calc(0, 1), null, null), 0);
    }

    @Test
    public void surfaceCorrectionBySurface() {
        // With jcm 0, 30.0 gains 1.5 but 50.0 gains nothing; jcm 1 leaves 30.0 as is; jcm 2 takes
        // 2.0 off 30.0 and 3.0 off 10.0.
        assertEquals(31.5, CalcUtil.adjust(30.0, calc(4, 0), null, null), 0);
        assertEquals(50.0, CalcUtil.adjust(50.0, calc(4, 0), null, null), 0);
        assertEquals(30.0, CalcUtil.adjust(30.0, calc(4, 1), null, null), 0);
        assertEquals(28.0, CalcUtil.adjust(30.0, calc(4, 2), null, null), 0);
        assertEquals(7.0, CalcUtil.adjust(10.0, calc(4, 2), null, null), 0);
    }

    @Test
    public void tableLookupHasBlanks() {
        Formula formula = Formula.instance();
        // Lookup gives 0 for 19.9 and 60.1 and for the 20.0 row at 6.0, and a second argument of
        // 8.0 reads the same value as 6.0 at 50.0.
        assertEquals(31.1, formula.lookup(34.6, 0.0), 0);
        assertEquals(0, formula.lookup(19.9, 0.0), 0);
        assertEquals(0, formula.lookup(60.1, 0.0), 0);
        assertEquals(0, formula.lookup(20.0, 6.0), 0);
        assertEquals(formula.lookup(50.0, 6.0), formula.lookup(50.0, 8.0), 0);
    }

    @Test
    public void pumpedCorrectionByDepthBand() {
        // Second argument 0.5 adds 4.5 at 30.0, 1.0 adds 2.3 at 47.5, 1.5 adds 1.5 at 35.0, 2.0
        // adds 3.0 at 25.0, while 0.0 and 2.5 change nothing.
        assertEquals(34.5, CalcUtil.correct(30.0, 0.5), 0);
        assertEquals(49.8, CalcUtil.correct(47.5, 1.0), 0);
        assertEquals(55.0, CalcUtil.correct(55.0, 0.0), 0);
        assertEquals(36.5, CalcUtil.correct(35.0, 1.5), 0);
        assertEquals(28.0, CalcUtil.correct(25.0, 2.0), 0);
        assertEquals(25.0, CalcUtil.correct(25.0, 2.5), 0);
    }

    @Test
    public void resultIsBoundedAndRoundedHalfUp() {
        CalcItem item = new CalcItem();
        item.fcuMin = 10;
        item.fcuMax = 60;
        // Values outside fcuMin..fcuMax show the bound with "<" or ">", the bound itself is in
        // range, and 31.25 rounds half up to 31.3.
        assertEquals("<10.0", CalcUtil.formatResult(item, null, 9.96));
        assertEquals("10.0", CalcUtil.formatResult(item, null, 10.0));
        assertEquals(">60.0", CalcUtil.formatResult(item, null, 60.01));
        assertEquals("31.3", CalcUtil.formatResult(item, null, 31.25));
        // 31.3 is the mean of 31.1 and 31.4, 31.25, rounded half up.
        assertEquals(31.3, CalcUtil.combine(31.1, 31.4), 0);
    }

    @Test
    public void sortPutsNullsFirst() {
        // Nulls go first and the rest ascend.
        Integer[] values = {5, null, 3};
        CalcUtil.sortNulls(values);
        assertArrayEquals(new Integer[] {null, 3, 5}, values);
    }
}
