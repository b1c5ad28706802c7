/*
 * Holds four push-notification opt-out flags, each mapped to an upper-case JSON key such as
 * INTERESTING_JOBS. Each flag's getter and setter share the same key, so the object round-trips
 * through Jackson in both directions; unknown keys are ignored.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PushOptOutSettings {

    /**
     * A key missing from the JSON leaves its flag at false, the Java default for boolean.
     */
    private boolean interestingJobs;
    private boolean applicationHire;
    private boolean applicationRejection;
    private boolean contactApplied;

    @JsonProperty("INTERESTING_JOBS")
    public boolean isInterestingJobs() {
        return interestingJobs;
    }

    @JsonProperty("INTERESTING_JOBS")
    public void setInterestingJobs(boolean interestingJobs) {
        this.interestingJobs = interestingJobs;
    }

    @JsonProperty("APPLICATION_HIRE")
    public boolean isApplicationHire() {
        return applicationHire;
    }

    @JsonProperty("APPLICATION_HIRE")
    public void setApplicationHire(boolean applicationHire) {
        this.applicationHire = applicationHire;
    }

    @JsonProperty("APPLICATION_REJECTION")
    public boolean isApplicationRejection() {
        return applicationRejection;
    }

    @JsonProperty("APPLICATION_REJECTION")
    public void setApplicationRejection(boolean applicationRejection) {
        this.applicationRejection = applicationRejection;
    }

    @JsonProperty("CONTACT_APPLIED")
    public boolean isContactApplied() {
        return contactApplied;
    }

    @JsonProperty("CONTACT_APPLIED")
    public void setContactApplied(boolean contactApplied) {
        this.contactApplied = contactApplied;
    }
}
