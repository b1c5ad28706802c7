/*
 * Models one job application made through a referral, filled by Jackson from JSON, with Date
 * fields for submission and last status change. Status checks compare the raw status string
 * against three fixed constants. The picture URL is built by delegating to ImageWrapper with the
 * default icon size taken from resources.
 */
package com.tordetor.android.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.tordetor.android.R;

import java.io.Serializable;
import java.util.Date;

/**
 * Job application object. Referral's event.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JobApplication implements Serializable{

    /**
     * Status values matched case-sensitively against applicationStatus; any other value, including
     * null, makes all three is-checks false.
     */
    public static final String STATUS_SUCCESSFUL = "SUCCESSFUL";
    public static final String STATUS_REJECTED = "REJECTED";
    public static final String STATUS_SUBMITTED = "SUBMITTED";

    private String applicationStatus;

    private Date changeDate;

    private String channel;

    private String firstName;

    private String lastName;

    private ImageWrapper picture;

    private Date submissionDate;

    @JsonProperty("applicationStatus")
    public String getApplicationStatus() {
        return applicationStatus;
    }

    /**
     * Mapped to the JSON key "applicationStatusLastChangeDate", not "changeDate".
     */
    @JsonProperty("applicationStatusLastChangeDate")
    public Date getChangeDate() {
        return changeDate;
    }

    /**
     * Mapped to the JSON key "referralChannel".
     */
    @JsonProperty("referralChannel")
    public String getChannel() {
        return channel;
    }

    @JsonProperty("firstName")
    public String getFirstName() {
        return firstName;
    }

    @JsonProperty("lastName")
    public String getLastName() {
        return lastName;
    }

    @JsonProperty("picture")
    public ImageWrapper getPicture() {
        return picture;
    }

    /**
     * Returns null when no picture was set. Otherwise the width is default_icon_size in pixels, so
     * a value of 96 yields a URL ending in "?width=96". ImageWrapper can still return null when no
     * tenant config is loaded.
     */
    public String getPictureUrl(Context context){
        if(picture == null)
            return null;
        else
            return picture.getUrl(context, context.getResources().getDimensionPixelSize(R.dimen.default_icon_size));
    }

    @JsonProperty("submissionDate")
    public Date getSubmissionDate() {
        return submissionDate;
    }

    /**
     * Calling equals on the constant makes a null status return false instead of throwing.
     */
    public boolean isRejected(){
        return STATUS_REJECTED.equals(applicationStatus);
    }

    public boolean isSubmitted(){
        return STATUS_SUBMITTED.equals(applicationStatus);
    }

    public boolean isSuccessful(){
        return STATUS_SUCCESSFUL.equals(applicationStatus);
    }

    @JsonProperty("applicationStatus")
    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    @JsonProperty("applicationStatusLastChangeDate")
    public void setChangeDate(Date changeDate) {
        this.changeDate = changeDate;
    }

    @JsonProperty("referralChannel")
    public void setChannel(String channel) {
        this.channel = channel;
    }

    @JsonProperty("firstName")
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @JsonProperty("lastName")
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @JsonProperty("picture")
    public void setPicture(ImageWrapper picture) {
        this.picture = picture;
    }

    @JsonProperty("submissionDate")
    public void setSubmissionDate(Date submissionDate) {
        this.submissionDate = submissionDate;
    }
}
