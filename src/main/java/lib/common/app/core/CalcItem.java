/*
 * Plain holder of one curve's columns, whose parameters and bounds CalcUtil reads.
 */
package lib.common.app.core;

/** One strength curve, a row of table hty_cqqx. */
public class CalcItem {
    public Long id;
    public String name;
    public String code;
    public String standardName;
    public String standardNo;
    public int hgfc;
    public int thxz;
    /**
     * A, B and C feed f = A·R^B·10^(C·d) in computeValue, and K scales a value in applyCorrection.
     */
    public double paramA;
    public double paramB;
    public double paramC;
    public double paramK;
    public int fcuMax;
    public int fcuMin;
    public int dmMax;
    public int dmMin;
    public boolean pumped;
    public boolean optional;
}
