/*
 * Three opt-out flags read from and written to JSON under upper-snake-case keys that differ from
 * the Java field names.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Represents opt-out types.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public class EmailOptOutSettings {

    /**
     * Campaign emails.
     */
    private boolean campaign;

    /**
     * Job newsletter.
     */
    private boolean newsletter;

    /**
     * Emails about referred applications.
     */
    private boolean referredApplications;

    /**
     * The key CAMPAIGN is fixed by the annotation on both getter and setter, so renaming the field
     * or methods does not change the JSON.
     */
    @JsonProperty("CAMPAIGN")
    public boolean isCampaign() {
        return campaign;
    }

    /**
     * newsletter maps to JOB_NEWSLETTER, the one key whose wording differs from its field beyond
     * case.
     */
    @JsonProperty("JOB_NEWSLETTER")
    public boolean isNewsletter() {
        return newsletter;
    }

    @JsonProperty("REFERRED_APPLICATIONS")
    public boolean isReferredApplications() {
        return referredApplications;
    }

    @JsonProperty("CAMPAIGN")
    public void setCampaign(boolean campaign) {
        this.campaign = campaign;
    }

    @JsonProperty("JOB_NEWSLETTER")
    public void setNewsletter(boolean newsletter) {
        this.newsletter = newsletter;
    }

    @JsonProperty("REFERRED_APPLICATIONS")
    public void setReferredApplications(boolean referredApplications) {
        this.referredApplications = referredApplications;
    }
}
