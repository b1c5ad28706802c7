/*
 * Models a job offer in the offer list, deserialized from JSON along with its company,
 * departments, locations, referrals and reward type. Display helpers build a localized title, a
 * reward string and a location summary. The summary sorts names with the current user's location
 * first and keeps at most five. isNew is the only field without an explicit @JsonProperty name.
 */
package com.tordetor.android.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.tordetor.android.TordetorApplication;

import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Job offer
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Offer{

    private Company company;

    private List<Department> departments;

    private int id;

    private boolean internalOnly;

    private List<Location> locations;

    private ArrayList<Referral> referrals;

    private int rewardAmount;

    private RewardType rewardType;

    private TranslationWrapper title;

    private boolean isNew;

    @JsonProperty("company")
    public Company getCompany() {
        return company;
    }

    @JsonProperty("departments")
    public List<Department> getDepartments() {
        return departments;
    }

    @JsonProperty("id")
    public int getId() {
        return id;
    }

    /**
     * @param context application context
     * @return comma separated list of offer locations (max 5 items). If list of location more than 5, addition ellipsis will be append.
     */
    public String getJoinedLocations(final Context context){
        List<String> items;

        // Null and empty lists both give an empty string, not null.
        if(locations == null || locations.isEmpty())
            return "";
        else {
            items = new ArrayList<>();

            for (Location location : locations) {
                // Reads the "name" translation through each location's wrapper, the same lookup
                // Location.getTitle makes.
                items.add(location.getTitleWrapper().getTranslation(context, "name"));
            }

            // Sorting happens before truncation, so the user's location, if present, is always
            // among the names shown.
            sortLocationNames(context, items);

            // Math.min keeps subList in range for fewer than five names. With 7 locations the
            // first 5 are joined and ", ..." is appended; with exactly 5 there is no ellipsis.
            String result = Joiner.on(", ").join(items.subList(0, Math.min(items.size(), 5)));

            return items.size() > 5 ? result + ", ..." : result;
        }
    }

    // Sorts alphabetically, ignoring case, with the user's own location first.
    private void sortLocationNames(Context context, List<String> list) {
        // The application context must be a TordetorApplication whose current user has a location
        // name; otherwise the cast or the chained calls throw.
        final TordetorApplication tordetorApplication = (TordetorApplication) context.getApplicationContext();
        final String userLocationLower = tordetorApplication.getCurrentUser().getLocationName(context).toLowerCase();

        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                s1 = s1.toLowerCase();
                s2 = s2.toLowerCase();

                // Equal names return 0 before the user check, so two copies of the user's location
                // never both claim to sort first. With the user location "Berlin", ["Zurich",
                // "Berlin", "Aachen"] sorts to ["Berlin", "Aachen", "Zurich"]; only the compared
                // copies are lowercased, not the list entries.
                if(s1.equals(s2))
                    return 0;
                else if(s1.equals(userLocationLower))
                    return -1;
                else if(s2.equals(userLocationLower))
                    return 1;
                else
                    return s1.compareTo(s2);
            }
        });
    }

    /**
     * @param context application context
     * @return reward amount followed by the localized reward type name, or only the name if the reward type has no amount.
     */
    public String getLocalizedReward(Context context){

        // rewardType and its translation wrapper are dereferenced without checks, so both must
        // have been deserialized.
        String rewardTypeName = rewardType.getTranslationWrapper().getTranslation(context, "name");
        String reward;

        // An amount of 500 with a type named "points" gives "500 points"; for a type without an
        // amount only the name is returned and rewardAmount is ignored.
        if(rewardType.isHasAmount())
            reward = Integer.toString(rewardAmount) + " " + rewardTypeName;
        else
            reward = rewardTypeName;

        return reward;
    }

    @JsonProperty("locations")
    public List<Location> getLocations() {
        return locations;
    }

    @JsonProperty("referrals")
    public ArrayList<Referral> getReferrals() {
        return referrals;
    }

    @JsonProperty("rewardAmount")
    public int getRewardAmount() {
        return rewardAmount;
    }

    @JsonProperty("rewardType")
    public RewardType getRewardType() {
        return rewardType;
    }

    /**
     * This method is localized.
     * @param context application context
     * @return Job's title
     */
    public String getTitle(Context context){
        // Throws NullPointerException if no "translations" value was set.
        return title.getTranslation(context, "name");
    }

    @JsonProperty("translations")
    public TranslationWrapper getTitleWrapper() {
        return title;
    }

    @JsonProperty("internalOnly")
    public boolean isInternalOnly() {
        return internalOnly;
    }

    public boolean isNew() {
        return isNew;
    }

    @JsonProperty("company")
    public void setCompany(Company company) {
        this.company = company;
    }

    @JsonProperty("departments")
    public void setDepartments(List<Department> departments) {
        this.departments = departments;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("internalOnly")
    public void setInternalOnly(boolean internalOnly) {
        this.internalOnly = internalOnly;
    }

    @JsonProperty("locations")
    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    @JsonProperty("referrals")
    public void setReferrals(ArrayList<Referral> referrals) {
        this.referrals = referrals;
    }

    @JsonProperty("rewardAmount")
    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    @JsonProperty("rewardType")
    public void setRewardType(RewardType rewardType) {
        this.rewardType = rewardType;
    }

    @JsonProperty("translations")
    public void setTitleWrapper(TranslationWrapper title) {
        this.title = title;
    }
}
