/*
 * Stand-in for the measurement client of Google Analytics for Firebase that
 * com.google.android.gms.measurement.a.a forwards to (Play services' own shrunk name), which no
 * package registry serves. Analytics is a service that is not rebuilt here: its calls go nowhere.
 */
package d.e.a.c.e.e;

import android.os.Bundle;

public class t2 {

    /** Logs an event (origin, name, parameters). */
    public void F(String origin, String name, Bundle params) {
    }

    /** Sets a user property (origin, name, value); the fourth argument says whether to log it. */
    public void e(String origin, String name, Object value, boolean log) {
    }

    /** Switches measurement on or off. */
    public void d(boolean enabled) {
    }
}
