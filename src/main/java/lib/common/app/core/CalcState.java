/*
 * Mutable record of one test area: sixteen reading slots and the values derived from them.
 */
package lib.common.app.core;

/** The readings of one test area and what is derived from them. */
public class CalcState {
    public Double thsd;
    public Double thsdRounded;
    public Double thsdAdjusted;
    public Double mean;
    public boolean useDoubles;
    public Double[] doubleValues;
    /**
     * Empty slots stay null, and CalcUtil.sortNulls moves them to the front.
     */
    public Integer[] intValues = new Integer[16];
    public double offset;
    public String resultValue;
}
