/*
 * Carries a set of on/off feature switches read from JSON by Jackson, each exposed through an
 * is-getter and a setter bound to the same key. No flag depends on another, and the class only
 * stores them; deciding what each switch enables is left to callers.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Helper class for retrieving individual core behaviors.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public class CoreBehaviors {
    /**
     * All flags are primitives, so any key absent from the JSON leaves its flag false rather than
     * null, and callers cannot tell a disabled behavior from one the server did not send.
     */
    private boolean advancedSearch;
    private boolean directReferral;
    private boolean directReferralCV;
    private boolean elasticsearchSync;
    private boolean employeeReferralPrivacy;
    private boolean funnelPools;
    private boolean importTalents;
    private boolean internalMobility;
    private boolean jobAssignment;
    private boolean mailSync;
    private boolean storyTargeting;
    private boolean talentSignupForms;

    @JsonProperty("advancedSearch")
    public boolean isAdvancedSearch() {
        return advancedSearch;
    }

    @JsonProperty("directReferral")
    public boolean isDirectReferral() {
        return directReferral;
    }

    /**
     * The key keeps the uppercase CV suffix, and Jackson matches property names case-sensitively
     * by default, so a lowercase cv key would not bind here.
     */
    @JsonProperty("directReferralCV")
    public boolean isDirectReferralCV() {
        return directReferralCV;
    }

    @JsonProperty("elasticsearchSync")
    public boolean isElasticsearchSync() {
        return elasticsearchSync;
    }

    @JsonProperty("employeeReferralPrivacy")
    public boolean isEmployeeReferralPrivacy() {
        return employeeReferralPrivacy;
    }

    @JsonProperty("funnelPools")
    public boolean isFunnelPools() {
        return funnelPools;
    }

    @JsonProperty("importTalents")
    public boolean isImportTalents() {
        return importTalents;
    }

    @JsonProperty("internalMobility")
    public boolean isInternalMobility() {
        return internalMobility;
    }

    @JsonProperty("jobAssignment")
    public boolean isJobAssignment() {
        return jobAssignment;
    }

    @JsonProperty("mailSync")
    public boolean isMailSync() {
        return mailSync;
    }

    @JsonProperty("storyTargeting")
    public boolean isStoryTargeting() {
        return storyTargeting;
    }

    @JsonProperty("talentSignupForms")
    public boolean isTalentSignupForms() {
        return talentSignupForms;
    }

    /**
     * Setters are what Jackson calls while reading; they accept any value without checks and
     * simply overwrite the flag.
     */
    @JsonProperty("advancedSearch")
    public void setAdvancedSearch(boolean advancedSearch) {
        this.advancedSearch = advancedSearch;
    }

    @JsonProperty("directReferral")
    public void setDirectReferral(boolean directReferral) {
        this.directReferral = directReferral;
    }

    @JsonProperty("directReferralCV")
    public void setDirectReferralCV(boolean directReferralCV) {
        this.directReferralCV = directReferralCV;
    }

    @JsonProperty("elasticsearchSync")
    public void setElasticsearchSync(boolean elasticsearchSync) {
        this.elasticsearchSync = elasticsearchSync;
    }

    @JsonProperty("employeeReferralPrivacy")
    public void setEmployeeReferralPrivacy(boolean employeeReferralPrivacy) {
        this.employeeReferralPrivacy = employeeReferralPrivacy;
    }

    @JsonProperty("funnelPools")
    public void setFunnelPools(boolean funnelPools) {
        this.funnelPools = funnelPools;
    }

    @JsonProperty("importTalents")
    public void setImportTalents(boolean importTalents) {
        this.importTalents = importTalents;
    }

    @JsonProperty("internalMobility")
    public void setInternalMobility(boolean internalMobility) {
        this.internalMobility = internalMobility;
    }

    @JsonProperty("jobAssignment")
    public void setJobAssignment(boolean jobAssignment) {
        this.jobAssignment = jobAssignment;
    }

    @JsonProperty("mailSync")
    public void setMailSync(boolean mailSync) {
        this.mailSync = mailSync;
    }

    @JsonProperty("storyTargeting")
    public void setStoryTargeting(boolean storyTargeting) {
        this.storyTargeting = storyTargeting;
    }

    /**
     * Only the implicit no-argument constructor exists, so objects built in code rather than by
     * Jackson start with every flag false and need these setters.
     */
    @JsonProperty("talentSignupForms")
    public void setTalentSignupForms(boolean talentSignupForms) {
        this.talentSignupForms = talentSignupForms;
    }

}
