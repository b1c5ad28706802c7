/*
 * Stand-in for Google Play services' SafetyNet, which no package registry serves. Attestation is a
 * service of the device's Play services; this device has none, so every attestation fails.
 */
package com.google.android.gms.safetynet;

import android.content.Context;

public final class SafetyNet {

    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Context context) {
        // The context is ignored here, unlike Play services.
        return new SafetyNetClient();
    }
}
