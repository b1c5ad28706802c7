/*
 * Jackson data model for a referral share link: the top-level object holds the link, a share text
 * and a nested referral record, and the nested types follow the JSON nesting of that record's
 * channel and its "_links" block of href objects. Jackson fills each field through the annotated
 * setters and calls only those whose key is present, so absent keys leave null, 0 or false.
 * getShareTextWithUrl is the one derived value, and it is built from the text and link fields at
 * call time.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * Unknown JSON keys are skipped instead of making deserialization fail, so extra server fields do
 * not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReferralLink {

    private String link;
    private Referral referral;
    private String text;

    @JsonProperty("link")
    public String getLink() {
        return link;
    }

    @JsonProperty("referral")
    public Referral getReferral() {
        return referral;
    }

    /**
     * Joins text and link with one space, e.g. text "Apply now" and link "L" give "Apply now L";
     * Java string concatenation turns a null field into the word "null", so both need to be set
     * before sharing.
     */
    public String getShareTextWithUrl() {
        return text + " " + link;
    }

    @JsonProperty("text")
    public String getText() {
        return text;
    }

    @JsonProperty("link")
    public void setLink(String link) {
        this.link = link;
    }

    @JsonProperty("referral")
    public void setReferral(Referral referral) {
        this.referral = referral;
    }

    @JsonProperty("text")
    public void setText(String text) {
        this.text = text;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public class Referral {

        /**
         * The counts are plain ints, so a missing key leaves 0 rather than an absent value.
         */
        private int applicationCount;
        private Date creationDate;
        private Date firstJobViewDate;
        private String id;
        private int jobViewCount;
        private Link links;
        private ReferralChannel referralChannel;
        /**
         * The reward amount is kept as the string the JSON sends, and nothing here parses it as a
         * number.
         */
        private String rewardAmount;
        private String shortCode;

        @JsonProperty("applicationCount")
        public int getApplicationCount() {
            return applicationCount;
        }

        @JsonProperty("creationDate")
        public Date getCreationDate() {
            return creationDate;
        }

        @JsonProperty("firstJobViewDate")
        public Date getFirstJobViewDate() {
            return firstJobViewDate;
        }

        @JsonProperty("id")
        public String getId() {
            return id;
        }

        @JsonProperty("jobViewCount")
        public int getJobViewCount() {
            return jobViewCount;
        }

        /**
         * Bound to the JSON key "_links", not "links", through this annotation and the matching
         * setter.
         */
        @JsonProperty("_links")
        public Link getLinks() {
            return links;
        }

        @JsonProperty("referralChannel")
        public ReferralChannel getReferralChannel() {
            return referralChannel;
        }

        @JsonProperty("rewardAmount")
        public String getRewardAmount() {
            return rewardAmount;
        }

        @JsonProperty("shortCode")
        public String getShortCode() {
            return shortCode;
        }

        @JsonProperty("applicationCount")
        public void setApplicationCount(int applicationCount) {
            this.applicationCount = applicationCount;
        }

        @JsonProperty("creationDate")
        public void setCreationDate(Date creationDate) {
            this.creationDate = creationDate;
        }

        @JsonProperty("firstJobViewDate")
        public void setFirstJobViewDate(Date firstJobViewDate) {
            this.firstJobViewDate = firstJobViewDate;
        }

        @JsonProperty("id")
        public void setId(String id) {
            this.id = id;
        }

        @JsonProperty("jobViewCount")
        public void setJobViewCount(int jobViewCount) {
            this.jobViewCount = jobViewCount;
        }

        @JsonProperty("_links")
        public void setLinks(Link links) {
            this.links = links;
        }

        @JsonProperty("referralChannel")
        public void setReferralChannel(ReferralChannel referralChannel) {
            this.referralChannel = referralChannel;
        }

        @JsonProperty("rewardAmount")
        public void setRewardAmount(String rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        @JsonProperty("shortCode")
        public void setShortCode(String shortCode) {
            this.shortCode = shortCode;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    private static class Href {

        private String href;

        @JsonProperty("href")
        public String getHref() {
            return href;
        }

        @JsonProperty("href")
        public void setHref(String href) {
            this.href = href;
        }
    }

    /**
     * Maps the "_links" object, whose "job" and "referrer" keys each hold an href wrapper.
     */
    private static class Link {

        private Href job;
        private Href referrer;

        @JsonProperty("job")
        public Href getJob() {
            return job;
        }

        @JsonProperty("referrer")
        public Href getReferrer() {
            return referrer;
        }

        @JsonProperty("job")
        public void setJob(Href job) {
            this.job = job;
        }

        @JsonProperty("referrer")
        public void setReferrer(Href referrer) {
            this.referrer = referrer;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    private static class ReferralChannel {

        private String name;
        private int value;

        @JsonProperty("name")
        public String getName() {
            return name;
        }

        @JsonProperty("value")
        public int getValue() {
            return value;
        }

        @JsonProperty("name")
        public void setName(String name) {
            this.name = name;
        }

        @JsonProperty("value")
        public void setValue(int value) {
            this.value = value;
        }
    }
}
