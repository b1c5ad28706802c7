/*
 * Stand-in for Google Play services' SafetyNetApi, which no package registry serves.
 */
package com.google.android.gms.safetynet;

public interface SafetyNetApi {

    /**
     * A signed attestation (JWS) from Play services.
     */
    class AttestationResponse {
        private final String jwsResult;

        public AttestationResponse(String jwsResult) {
            this.jwsResult = jwsResult;
        }

        public String getJwsResult() {
            return jwsResult;
        }
    }
}
