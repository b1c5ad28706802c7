/*
 * Stand-in for the measurement flag source that l1 implements (Play services' own shrunk name), which
 * no package registry serves.
 */
package com.google.android.gms.measurement.internal;

public interface o3 {
    Object a();
}
