/*
 * Stand-in for Google Play services' GoogleApiAvailability, which no package registry serves. Play
 * services is a service of the device; this device (Robolectric) has none.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        // Always missing, ignoring both arguments; Play services checks the device.
        return ConnectionResult.SERVICE_MISSING;
    }
}
