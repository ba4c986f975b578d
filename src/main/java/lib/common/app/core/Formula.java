/*
 * Singleton that computes the non-pumped table's strength from a power law rather than holding the
 * table, and returns 0 outside the table's range.
 */
package lib.common.app.core;

/** The non-pumped conversion table of JGJ/T 23 (appendix A). */
public class Formula {
    private static final Formula INSTANCE = new Formula();

    public static Formula instance() {
        return INSTANCE;
    }

    /** The strength for rebound r and carbonation depth d, or 0 where the table is blank. */
    public double lookup(double r, Double d) {
        if (r < 20.0 || r > 60.0) {
            return 0;
        }
        // d is capped at 6.0 and must not be null; e.g. r 34.7 with d 0 gives 31.3.
        double f = CalcUtil.round(0.025 * Math.pow(r, 2.0108) * Math.pow(10, -0.0358 * Math.min(d, 6.0)), 1);
        return f < 10.0 || f > 60.0 ? 0 : f;
    }
}
