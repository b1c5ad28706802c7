/*
 * Jackson model of a JSON object holding APK digests, the package name, two integrity flags, a
 * nonce and a millisecond timestamp. Each field is filled only through its annotated setter and
 * returned as received, with no checking or decoding here.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SafetyNetResponse {

    /**
     * An array, so several certificate digests can be held; it stays null when the key is absent.
     */
    private String[] apkCertificateDigestSha256;
    private String apkDigestSha256;
    private String apkPackageName;
    private boolean basicIntegrity;
    private boolean ctsProfileMatch;
    private String nonce;
    private long timestampMs;

    @JsonProperty("apkCertificateDigestSha256")
    public String[] getApkCertificateDigestSha256() {
        return apkCertificateDigestSha256;
    }

    @JsonProperty("apkDigestSha256")
    public String getApkDigestSha256() {
        return apkDigestSha256;
    }

    @JsonProperty("apkPackageName")
    public String getApkPackageName() {
        return apkPackageName;
    }

    /**
     * Returns the nonce string unchanged; the annotation binds it to "nonce" because Jackson would
     * otherwise derive the property name "nonceBase64" from this getter.
     */
    @JsonProperty("nonce")
    public String getNonceBase64() {
        return nonce;
    }

    @JsonProperty("timestampMs")
    public long getTimestampMs() {
        return timestampMs;
    }

    /**
     * By default Jackson detects only the get and is prefixes, so the annotation is what exposes
     * this has-prefixed getter as "basicIntegrity".
     */
    @JsonProperty("basicIntegrity")
    public boolean hasBasicIntegrity() {
        return basicIntegrity;
    }

    @JsonProperty("ctsProfileMatch")
    public boolean isCtsProfileMatch() {
        return ctsProfileMatch;
    }

    @JsonProperty("apkCertificateDigestSha256")
    public void setApkCertificateDigestSha256(String[] apkCertificateDigestSha256) {
        this.apkCertificateDigestSha256 = apkCertificateDigestSha256;
    }

    @JsonProperty("apkDigestSha256")
    public void setApkDigestSha256(String apkDigestSha256) {
        this.apkDigestSha256 = apkDigestSha256;
    }

    @JsonProperty("apkPackageName")
    public void setApkPackageName(String apkPackageName) {
        this.apkPackageName = apkPackageName;
    }

    @JsonProperty("basicIntegrity")
    public void setBasicIntegrity(boolean basicIntegrity) {
        this.basicIntegrity = basicIntegrity;
    }

    @JsonProperty("ctsProfileMatch")
    public void setCtsProfileMatch(boolean ctsProfileMatch) {
        this.ctsProfileMatch = ctsProfileMatch;
    }

    @JsonProperty("nonce")
    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    @JsonProperty("timestampMs")
    public void setTimestampMs(long timestampMs) {
        this.timestampMs = timestampMs;
    }
}
