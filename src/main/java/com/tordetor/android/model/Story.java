/*
 * Jackson model of one story entry: text, an image and external link, scheduling dates, draft and
 * internal-only flags, a status string, and counts of clicks, reach and shares. Every field is
 * read and written through an annotated accessor pair and unknown keys are ignored, so the class
 * computes nothing of its own.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Story {

    /**
     * Jackson calls a setter only for keys present in the JSON, so when their keys are absent the
     * int counters clicks, reach and share stay 0 and the two boolean flags stay false.
     */
    private int clicks;
    private String description;
    private boolean draft;
    /**
     * The date fields stay null when missing, and how their JSON text becomes a Date depends on
     * the ObjectMapper's date settings.
     */
    private Date endDate;
    private String externalLink;
    private String id;
    private String imageLink;
    private boolean internalOnly;
    private int reach;
    /**
     * Holds an int count under the singular key "share"; this model holds no list of shares.
     */
    private int share;
    private Date startDate;
    /**
     * The status is kept as a plain string and is not checked against any fixed set of values
     * here.
     */
    private String status;
    private String title;
    private Date updatedAt;

    @JsonProperty("clicks")
    public int getClicks() {
        return clicks;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("endDate")
    public Date getEndDate() {
        return endDate;
    }

    @JsonProperty("externalLink")
    public String getExternalLink() {
        return externalLink;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("imageLink")
    public String getImageLink() {
        return imageLink;
    }

    @JsonProperty("reach")
    public int getReach() {
        return reach;
    }

    @JsonProperty("share")
    public int getShare() {
        return share;
    }

    @JsonProperty("startDate")
    public Date getStartDate() {
        return startDate;
    }

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("updatedAt")
    public Date getUpdatedAt() {
        return updatedAt;
    }

    @JsonProperty("draft")
    public boolean isDraft() {
        return draft;
    }

    @JsonProperty("internalOnly")
    public boolean isInternalOnly() {
        return internalOnly;
    }

    @JsonProperty("clicks")
    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("draft")
    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    @JsonProperty("endDate")
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @JsonProperty("externalLink")
    public void setExternalLink(String externalLink) {
        this.externalLink = externalLink;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("imageLink")
    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    @JsonProperty("internalOnly")
    public void setInternalOnly(boolean internalOnly) {
        this.internalOnly = internalOnly;
    }

    @JsonProperty("reach")
    public void setReach(int reach) {
        this.reach = reach;
    }

    @JsonProperty("share")
    public void setShare(int share) {
        this.share = share;
    }

    @JsonProperty("startDate")
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("updatedAt")
    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
