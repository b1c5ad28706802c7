/*
 * Jackson model of one share of a job, with its counts, channel and referred person, plus helpers
 * that pick an icon for the share channel. getChannelDrawableId maps the free-text channel to a
 * drawable resource, and isChannelBranded builds on that result, so both depend on shareChannel
 * being set.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.tordetor.android.R;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Share {

    /**
     * The count and point fields are ints that stay 0 when their keys are missing.
     */
    private int applicationCount;
    private Date creationDate;
    private String id;
    private String name;
    /**
     * publicJobShare and referredPerson are kept as raw strings, and nothing here parses them.
     */
    private String publicJobShare;
    private String referredPerson;
    private String shareChannel;
    private int totalPoints;
    private int viewCount;

    @JsonProperty("applicationCount")
    public int getApplicationCount() {
        return applicationCount;
    }

    /**
     * Lower-cases the channel, tests substrings in a fixed order and returns the first hit.
     * "Facebook Messenger" gives the facebook icon and "Hotmail" gives the mail icon, while a
     * channel containing both "google" and "mail" gets the google icon because that test comes
     * first. Reordering the checks changes the result for such names. A null shareChannel throws
     * NullPointerException at toLowerCase.
     */
    public int getChannelDrawableId() {
        String channel = shareChannel.toLowerCase();
        if (channel.contains("facebook")) {
            return R.drawable.ic_share_facebook;
        } else if (channel.contains("google")) {
            return R.drawable.ic_share_google;
        } else if (channel.contains("linkedin")) {
            return R.drawable.ic_share_linkedin;
        } else if (channel.contains("mail")) {
            return R.drawable.ic_share_mail;
        } else if (channel.contains("twitter")) {
            return R.drawable.ic_share_twitter;
        } else if (channel.contains("wechat")) {
            return R.drawable.ic_share_wechat;
        } else if (channel.contains("whatsapp")) {
            return R.drawable.ic_share_whatsapp;
        } else if (channel.contains("xing")) {
            return R.drawable.ic_share_xing;
        }
        // otherwise use the default "link" drawable
        return R.drawable.ic_share_link;
    }

    @JsonProperty("creationDate")
    public Date getCreationDate() {
        return creationDate;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("publicJobShare")
    public String getPublicJobShare() {
        return publicJobShare;
    }

    @JsonProperty("shareChannel")
    public String getShareChannel() {
        return shareChannel;
    }

    @JsonProperty("totalPoints")
    public int getTotalPoints() {
        return totalPoints;
    }

    @JsonProperty("viewCount")
    public int getViewCount() {
        return viewCount;
    }

    /**
     * The annotations bind getReferredPerson and setReferredPerson to "referredPerson".
     */
    @JsonProperty("referredPerson")
    public String getReferredPerson() {
        return referredPerson;
    }

    /**
     * Returns true only when the channel fell to the generic link icon or matched "mail", and
     * false for the seven other named channels.
     */
    public boolean isChannelBranded() {
        int drawableId = getChannelDrawableId();
        return drawableId == R.drawable.ic_share_link
                || drawableId == R.drawable.ic_share_mail;
    }

    @JsonProperty("applicationCount")
    public void setApplicationCount(int applicationCount) {
        this.applicationCount = applicationCount;
    }

    @JsonProperty("creationDate")
    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("publicJobShare")
    public void setPublicJobShare(String publicJobShare) {
        this.publicJobShare = publicJobShare;
    }

    @JsonProperty("shareChannel")
    public void setShareChannel(String shareChannel) {
        this.shareChannel = shareChannel;
    }

    @JsonProperty("totalPoints")
    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    @JsonProperty("viewCount")
    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    @JsonProperty("referredPerson")
    public void setReferredPerson(String referredPerson) {
        this.referredPerson = referredPerson;
    }
}
