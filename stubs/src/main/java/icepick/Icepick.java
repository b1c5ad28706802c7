/*
 * Stand-in for Icepick (icepick.Icepick), which no package registry serves. Icepick saves and
 * restores the fields that a class marks @State; the app marks none, so there is nothing to keep.
 */
package icepick;

import android.os.Bundle;

public final class Icepick {

    private Icepick() {
    }

    public static void saveInstanceState(Object target, Bundle state) {
    }

    public static void restoreInstanceState(Object target, Bundle state) {
    }
}
