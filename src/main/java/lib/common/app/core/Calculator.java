/*
 * Holds three picker indexes that CalcUtil reads; only bsfs index 1 counts as pumped.
 */
package lib.common.app.core;

/** The chosen pumping mode, test surface and hammer angle (picker indexes). */
public class Calculator {
    public int bsfs;
    public int jcm;
    public int jcjd;

    /** Pumped concrete. */
    public boolean isPumped() {
        return bsfs == 1;
    }
}
