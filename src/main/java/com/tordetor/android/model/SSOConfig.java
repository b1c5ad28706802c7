/*
 * Jackson model of single sign-on settings: an allowed-domain list and a status object whose int
 * value getSSOStatus turns into an enum.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SSOConfig {

    private List<String> domainWhitelist;
    private String ssoUrl;
    private SSOStatus status;

    @JsonProperty("domainWhitelist")
    public List<String> getDomainWhitelist() {
        return domainWhitelist;
    }

    /**
     * Delegates to the status object's mapping, so status must be set first; when there is no
     * "status" key it stays null and this call throws NullPointerException.
     */
    public SSOStatus.SSOStatusEnum getSSOStatus() {
        return status.getStatus();
    }

    @JsonProperty("status")
    protected SSOStatus getStatus() {
        return status;
    }

    @JsonProperty("domainWhitelist")
    public void setDomainWhitelist(List<String> domainWhitelist) {
        this.domainWhitelist = domainWhitelist;
    }

    @JsonProperty("status")
    public void setStatus(SSOStatus status) {
        this.status = status;
    }
}
