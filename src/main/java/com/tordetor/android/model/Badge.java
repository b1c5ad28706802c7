/*
 * Holds a badge's progress as read by Jackson and turns its raw type string into a BadgeType, from
 * which the localized title, description and icon are chosen. Each of those getters reparses type
 * through BadgeType.fromString on every call. The icon also switches between a full and an empty
 * drawable depending on whether current has reached max.
 */
package com.tordetor.android.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.tordetor.android.R;

@SuppressWarnings("unused")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Badge {
    private String title;
    private String description;
    private int current;
    private int max;
    /**
     * Raw badge type as sent by the server; it is never stored as an enum, only parsed on demand.
     */
    private String type;

    // possible badge types
    public enum BadgeType {
        AMBASSADOR, STORYTELLER, INFLUENCER, TALENTSCOUT, RECRUITER;

        /**
         * Matches lowercased substrings in a fixed order and returns the first hit, so
         * "Storyteller" becomes STORYTELLER and any value matching none falls back to AMBASSADOR.
         * Earlier checks win when several match, and value must not be null.
         */
        public static BadgeType fromString(String value) {
            value = value.toLowerCase();
            if (value.contains("story"))
                return STORYTELLER;
            if (value.contains("influencer"))
                return INFLUENCER;
            if (value.contains("talent"))
                return TALENTSCOUT;
            if (value.contains("recruiter"))
                return RECRUITER;
            return AMBASSADOR;
        }

    }

    public BadgeType getBadgeType() {
        return BadgeType.fromString(type);
    }

    @JsonProperty("current")
    public int getCurrent() {
        return current;
    }

    /**
     * Any unrecognized type lands in the default branch, which equals the AMBASSADOR case because
     * fromString already maps unknown values there.
     */
    public String getDescription(Context context) {
        int descriptionRes;
        switch (BadgeType.fromString(type)) {
            case STORYTELLER:
                descriptionRes = R.string.badge_story_teller_description;
                break;
            case INFLUENCER:
                descriptionRes = R.string.badge_influencer_description;
                break;
            case TALENTSCOUT:
                descriptionRes = R.string.badge_talent_scout_description;
                break;
            case RECRUITER:
                descriptionRes = R.string.badge_recruiter_description;
                break;
            default:
                descriptionRes = R.string.badge_ambassador_description;
        }
        return context.getResources().getString(descriptionRes);
    }

    /**
     * Achieved means current >= max: current 3 and max 5 gives the empty drawable, 5 and 5 the
     * full one, and max 0 counts as achieved even at current 0.
     */
    public int getIconResource() {
        final boolean achieved = current >= max;
        switch (BadgeType.fromString(type)) {
            case STORYTELLER:
                return achieved ? R.drawable.storyteller_full : R.drawable.ic_storyteller_empty;
            case INFLUENCER:
                return achieved ? R.drawable.influencer_full : R.drawable.ic_influencer_empty;
            case TALENTSCOUT:
                return achieved ? R.drawable.talentscout_full : R.drawable.ic_talentscout_empty;
            case RECRUITER:
                return achieved ? R.drawable.recruiter_full : R.drawable.ic_recruiter_empty;
            default:
                return achieved ? R.drawable.ambassador_full : R.drawable.ic_ambassador_empty;
        }
    }

    @JsonProperty("max")
    public int getMax() {
        return max;
    }

    /**
     * Uses the same type-to-resource mapping as getDescription, so a new BadgeType needs a case in
     * both switches and in getIconResource.
     */
    public String getTitle(Context context) {
        int titleRes;
        switch (BadgeType.fromString(type)) {
            case STORYTELLER:
                titleRes = R.string.badge_story_teller_title;
                break;
            case INFLUENCER:
                titleRes = R.string.badge_influencer_title;
                break;
            case TALENTSCOUT:
                titleRes = R.string.badge_talent_scout_title;
                break;
            case RECRUITER:
                titleRes = R.string.badge_recruiter_title;
                break;
            default:
                titleRes = R.string.badge_ambassador_title;
        }
        return context.getResources().getString(titleRes);
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("current")
    public void setCurrent(int current) {
        this.current = current;
    }

    @JsonProperty("max")
    public void setMax(int max) {
        this.max = max;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }
}
