/*
 * Stand-in for the measurement flags that l1 reads (Play services' own shrunk name), which no package
 * registry serves. No flag is set on this device.
 */
package com.google.android.gms.measurement.internal;

public final class s3 {
    public static r3 b;

    private s3() {
    }
}
