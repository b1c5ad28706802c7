/*
 * Stand-in for a measurement flag that l1 reads (Play services' own shrunk name), which no package
 * registry serves.
 */
package com.google.android.gms.measurement.internal;

public final class r3 {
}
