/*
 * Stand-in for the measurement flag that com.google.android.gms.measurement.internal.l1 reads (Play
 * services' own shrunk name), which no package registry serves. No flag is set on this device.
 */
package d.e.a.c.e.e;

public final class jd {

    private jd() {
    }

    /** The flag's value: none is set. */
    public static Object c() {
        return null;
    }
}
