/*
 * Stand-in for Google Play services' SafetyNetClient, which no package registry serves: without Play
 * services on the device, an attestation fails.
 */
package com.google.android.gms.safetynet;

import com.google.android.gms.tasks.Task;

public class SafetyNetClient {

    public Task<SafetyNetApi.AttestationResponse> attest(byte[] nonce, String apiKey) {
        // Always fails at once, ignoring both the nonce and the API key.
        return Task.forException(new IllegalStateException("Google Play services are not available on this device"));
    }
}
