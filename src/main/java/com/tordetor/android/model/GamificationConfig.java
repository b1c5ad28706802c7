/*
 * Gamification settings read from JSON: how many points each action is worth and which
 * gamification features are switched on. The class only stores values; nothing here makes the
 * feature flags depend on enabled or checks that point values are non-negative.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public class GamificationConfig {

    /**
     * Primitive ints, so a point value missing from the JSON reads as 0 rather than null.
     */
    private int applicationPoints;
    private int invitationPoints;
    private int sharePoints;
    private int shareViewPoints;

    /**
     * Feature flags default to false when their keys are missing, leaving a feature off unless the
     * server sends true.
     */
    private boolean badgesEnabled;
    private boolean enabled;
    private boolean jobsEnabled;
    private boolean leaderBoardEnabled;
    private boolean storiesEnabled;

    @JsonProperty("applicationPoints")
    public int getApplicationPoints() {
        return applicationPoints;
    }

    @JsonProperty("invitationPoints")
    public int getInvitationPoints() {
        return invitationPoints;
    }

    @JsonProperty("sharePoints")
    public int getSharePoints() {
        return sharePoints;
    }

    @JsonProperty("shareViewPoints")
    public int getShareViewPoints() {
        return shareViewPoints;
    }

    @JsonProperty("badgesEnabled")
    public boolean isBadgesEnabled() {
        return badgesEnabled;
    }

    /**
     * Returned on its own; the other feature getters do not consult it, so combining them with
     * this flag is up to the caller.
     */
    @JsonProperty("enabled")
    public boolean isEnabled() {
        return enabled;
    }

    @JsonProperty("jobsEnabled")
    public boolean isJobsEnabled() {
        return jobsEnabled;
    }

    @JsonProperty("leaderBoardEnabled")
    public boolean isLeaderBoardEnabled() {
        return leaderBoardEnabled;
    }

    @JsonProperty("storiesEnabled")
    public boolean isStoriesEnabled() {
        return storiesEnabled;
    }

    @JsonProperty("applicationPoints")
    public void setApplicationPoints(int applicationPoints) {
        this.applicationPoints = applicationPoints;
    }

    @JsonProperty("badgesEnabled")
    public void setBadgesEnabled(boolean badgesEnabled) {
        this.badgesEnabled = badgesEnabled;
    }

    @JsonProperty("enabled")
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @JsonProperty("invitationPoints")
    public void setInvitationPoints(int invitationPoints) {
        this.invitationPoints = invitationPoints;
    }

    @JsonProperty("jobsEnabled")
    public void setJobsEnabled(boolean jobsEnabled) {
        this.jobsEnabled = jobsEnabled;
    }

    @JsonProperty("leaderBoardEnabled")
    public void setLeaderBoardEnabled(boolean leaderBoardEnabled) {
        this.leaderBoardEnabled = leaderBoardEnabled;
    }

    @JsonProperty("sharePoints")
    public void setSharePoints(int sharePoints) {
        this.sharePoints = sharePoints;
    }

    @JsonProperty("shareViewPoints")
    public void setShareViewPoints(int shareViewPoints) {
        this.shareViewPoints = shareViewPoints;
    }

    @JsonProperty("storiesEnabled")
    public void setStoriesEnabled(boolean storiesEnabled) {
        this.storiesEnabled = storiesEnabled;
    }
}
