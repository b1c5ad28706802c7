/*
 * Holds two color resource identifiers as constants set in a static initializer.
 */
package app.leaderboard.resources;

public final class ColorIds {
    public static final int firstColorRes;

    public static final int secondColorRes;

    static {
        firstColorRes = 2131099763;
        secondColorRes = 2131099857;
    }
}
