/*
 * Static arithmetic of the rebound method. computeBase corrects a mean for hammer angle, adjust
 * corrects it for surface, a curve's power law turns it into strength, correct may raise that for
 * pumping, and formatResult prints it against the curve's bounds. Every step rounds half-up, and
 * Calculator's indexes pick the table row and the surface case.
 */
package lib.common.app.core;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** The rebound method's corrections and formulas (JGJ/T 23). */
public class CalcUtil {

    /** Angle correction Ra at Rm = 20, 30, 40, 50, by hammer angle 90° .. -90° (appendix C). */
    private static final double[][] ANGLE = {
        {-6.0, -5.0, -4.0, -3.5}, {-5.0, -4.0, -3.5, -3.0}, {-4.0, -3.5, -3.0, -2.5}, {-3.0, -2.5, -2.0, -1.5},
        {0, 0, 0, 0},
        {2.5, 2.0, 1.5, 1.0}, {3.0, 2.5, 2.0, 1.5}, {3.5, 3.0, 2.5, 2.0}, {4.0, 3.5, 3.0, 2.5},
    };
    /** Curves whose test area holds 12 readings. */
    private static final List<String> SPECIAL = Arrays.asList("0311Q");
    /** Per-depth factors of regional curves that the shipped data does not hold. */
    public static final double[][] tableA = new double[4][12];
    public static final double[][] tableB = new double[5][12];

    static {
        // Every factor starts at 1.0, so multiplying by an unset cell leaves a value unchanged.
        for (double[] row : tableA) {
            Arrays.fill(row, 1.0);
        }
        for (double[] row : tableB) {
            Arrays.fill(row, 1.0);
        }
    }

    public static double round(double value, int scale) {
        // Rounds half-up on the double's decimal form, so 34.65 at scale 1 gives 34.7.
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static void sortNulls(Number[] values) {
        Arrays.sort(values, Comparator.nullsFirst(Comparator.comparingDouble(Number::doubleValue)));
    }

    public static boolean isSpecial(String code) {
        return SPECIAL.contains(code);
    }

    /** The mean rebound corrected for the hammer angle. */
    public static Double computeBase(Double pjv, Calculator calc, CalcState state, CalcItem item) {
        double[] row = ANGLE[calc.jcjd];
        // x is the clamped mean in tens above 20, and i is the left column, capped at 2 so i + 1
        // stays in range; e.g. 34.7 on row 0 gives x = 1.47, Ra = -5.0 + 1.0·0.47 = -4.53, and
        // 30.2.
        double x = (Math.min(Math.max(pjv, 20.0), 50.0) - 20.0) / 10.0;
        int i = Math.min((int) x, 2);
        return round(pjv + row[i] + (row[i + 1] - row[i]) * (x - i), 1);
    }

    /** The angle-corrected rebound corrected for the test surface (appendix D). */
    public static Double adjust(Double base, Calculator calc, CalcState state, CalcItem item) {
        // The clamped R sets the correction, which is added to the unclamped base. jcm 0 adds 2.5
        // falling to 0 at R 45, jcm 2 adds -3.0 rising to 0 at 50, and other values add nothing;
        // e.g. 30.2 with jcm 2 gives 30.2 - 1.98 = 28.2.
        double r = Math.min(Math.max(base, 20.0), 50.0);
        double rb = 0;
        if (calc.jcm == 0) {
            rb = Math.max(0, 2.5 - 0.1 * (r - 20.0));
        } else if (calc.jcm == 2) {
            rb = -3.0 + 0.1 * (r - 20.0);
        }
        return round(base + rb, 1);
    }

    /** The curve's formula f = A * R^B * 10^(C * d); R below 0 (no readings at a steep angle) reads as 0. */
    public static double computeValue(Calculator calc, CalcItem item, Double depth, double rebound) {
        double d = depth == null ? 0 : depth;
        // A null depth counts as 0, which leaves the depth factor at 1.
        return item.paramA * Math.pow(Math.max(rebound, 0), item.paramB) * Math.pow(10, item.paramC * d);
    }

    public static double convert(double rebound, CalcItem item) {
        return item.paramA * Math.pow(rebound, item.paramB);
    }

    public static double applyCorrection(Calculator calc, CalcItem item, double value, Double depth) {
        return value * item.paramK;
    }

    public static double computeLimit(double value, double k, double c, Double depth, int offsets) {
        return k * value * Math.pow(10, c * (depth + offsets));
    }

    /** Pumped-concrete correction of JGJ/T 23-2001 (appendix B). */
    public static double correct(double value, double depth) {
        double delta = 0;
        // The added amount shrinks linearly. Up to depth 1.0 it falls from 4.5 at 40 or less to 0
        // at 55; up to depth 2.0 it falls from 3.0 at 30 or less to 0 at 40; deeper adds nothing.
        // E.g. 20.6 at depth 0 gives 25.1.
        if (depth <= 1.0) {
            delta = 4.5 * Math.min(1, Math.max(0, (55.0 - value) / 15.0));
        } else if (depth <= 2.0) {
            delta = 3.0 * Math.min(1, Math.max(0, (40.0 - value) / 10.0));
        }
        return round(value + delta, 1);
    }

    public static double combine(double a, double b) {
        return round((a + b) / 2, 1);
    }

    /** The strength with one decimal, or the curve's bound marked with < or >. */
    public static String formatResult(CalcItem item, CalcState state, double value) {
        // An out-of-range strength prints the bound it crossed, e.g. 8.0 with fcuMin 10 gives
        // <10.0.
        if (value < item.fcuMin) {
            return "<" + oneDecimal(item.fcuMin);
        }
        if (value > item.fcuMax) {
            return ">" + oneDecimal(item.fcuMax);
        }
        return oneDecimal(value);
    }

    private static String oneDecimal(double value) {
        // toPlainString never uses the locale or exponent form and keeps the trailing zero, so 10
        // prints as 10.0.
        return BigDecimal.valueOf(value).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
