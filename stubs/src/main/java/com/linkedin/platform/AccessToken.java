/*
 * Stand-in for the LinkedIn SDK's AccessToken, which no package registry serves: a token and when it
 * expires (ms since the epoch).
 */
package com.linkedin.platform;

public class AccessToken {

    private final String value;
    private final long expiresOn;

    public AccessToken(String value, long expiresOn) {
        this.value = value;
        this.expiresOn = expiresOn;
    }

    public String getValue() {
        return value;
    }

    public long getExpiresOn() {
        return expiresOn;
    }
}
