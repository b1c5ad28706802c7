/*
 * Carries the detail view of one job offer: contact person, apply links, reward amount,
 * departments, locations and translated texts. The localized description and name both come from
 * one translation wrapper under the JSON key "translations". Departments and locations are joined
 * into comma-separated strings of their localized names, in list order and without a limit, unlike
 * the sorted five-item summary in Offer.
 */
package com.tordetor.android.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferDetail implements Serializable{

    /**
     * The contact fields are plain strings from JSON and stay null when their keys are absent.
     */
    private String contactPersonEmail;

    private String contactPersonName;

    private String contactPersonPhone;

    private List<Department> departments;

    /**
     * Both apply links are stored as received; nothing here checks their format.
     */
    private String externalApplyLink;

    private String internalApplyLink;

    private List<Location> locations;

    private int rewardAmount;

    /**
     * Named strings in Java but mapped to the JSON key "translations"; it is looked up under the
     * keys "description" and "name".
     */
    private TranslationWrapper strings;

    @JsonProperty("contactPersonEmail")
    public String getContactPersonEmail() {
        return contactPersonEmail;
    }

    @JsonProperty("contactPersonName")
    public String getContactPersonName() {
        return contactPersonName;
    }

    @JsonProperty("contactPersonPhone")
    public String getContactPersonPhone() {
        return contactPersonPhone;
    }

    @JsonProperty("departments")
    public List<Department> getDepartments() {
        return departments;
    }

    /**
     * @param context application context
     * @return Localized description
     */
    public String getDescription(Context context){
        // Throws NullPointerException if no "translations" value was set.
        return strings.getTranslation(context, "description");
    }

    @JsonProperty("externalApplyLink")
    public String getExternalApplyLink() {
        return externalApplyLink;
    }

    @JsonProperty("internalApplyLink")
    public String getInternalApplyLink() {
        return internalApplyLink;
    }

    /**
     * @param context application context.
     * @return Comma separated list of localized department names.
     */
    public String getJoinedDepartments(final Context context){
        // Returns an empty string, never null, for a missing or empty department list.
        if(departments == null || departments.isEmpty())
            return "";
        else
            return Joiner.on(", ").join(Lists.transform(departments, new Function<Department, String>() {
                @Override
                public String apply(Department input) {
                    return input.getTitleWrapper().getTranslation(context, "name");
                }
            }));
    }

    /**
     * @param context application context
     * @return comma separated list of offer locations.
     */
    public String getJoinedLocations(final Context context){
        // Same approach as for departments, with no sorting or limit, so seven locations give
        // seven names.
        if(locations == null || locations.isEmpty())
            return "";
        else
            return Joiner.on(", ").join(Lists.transform(locations, new Function<Location, String>() {
                @Override
                public String apply(Location input) {
                    return input.getTitleWrapper().getTranslation(context, "name");
                }
            }));
    }

    @JsonProperty("locations")
    public List<Location> getLocations() {
        return locations;
    }

    /**
     * Reads the "name" key from the same wrapper as the description and throws if it is null.
     */
    public String getName(Context context){
        return strings.getTranslation(context, "name");
    }

    @JsonProperty("rewardAmount")
    public int getRewardAmount() {
        return rewardAmount;
    }

    @JsonProperty("translations")
    public TranslationWrapper getStrings() {
        return strings;
    }

    @JsonProperty("contactPersonEmail")
    public void setContactPersonEmail(String contactPersonEmail) {
        this.contactPersonEmail = contactPersonEmail;
    }

    @JsonProperty("contactPersonName")
    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    @JsonProperty("contactPersonPhone")
    public void setContactPersonPhone(String contactPersonPhone) {
        this.contactPersonPhone = contactPersonPhone;
    }

    @JsonProperty("departments")
    public void setDepartments(List<Department> departments) {
        this.departments = departments;
    }

    @JsonProperty("externalApplyLink")
    public void setExternalApplyLink(String externalApplyLink) {
        this.externalApplyLink = externalApplyLink;
    }

    @JsonProperty("internalApplyLink")
    public void setInternalApplyLink(String internalApplyLink) {
        this.internalApplyLink = internalApplyLink;
    }

    @JsonProperty("locations")
    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }

    @JsonProperty("rewardAmount")
    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    @JsonProperty("translations")
    public void setStrings(TranslationWrapper strings) {
        this.strings = strings;
    }
}
