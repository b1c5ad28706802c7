package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.tordetor.android.social.SocialNetwork;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Referral object links the App user with the job by shared channel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Referral implements Serializable {


    private List<JobApplication> applications;
    private String channelName;
    private Date creationDate;
    private int viewCount;

    /**
     * Extracts applications from referrals and returns in a sorted form.
     * @param referrals list of referrals. Unsupported referrals will be filtered.
     * @return list of applications make from referrals, newest first
     */
    public static List<JobApplication> getDisplayApplications(List<Referral> referrals){
        List<JobApplication> result = Lists.newArrayList();

        // Null or empty input gives an empty, mutable list.
        if(referrals == null || referrals.size() == 0)
            return result;

        for(Referral referral : referrals){

            // Exclude unsupported referrals
            if (!referral.isSupported())
                continue;

            // Every supported referral needs a non-null applications list, otherwise addAll
            // throws.
            result.addAll(referral.getApplications());
        }

        // Newest submission first. Every application needs a submission date, otherwise the
        // comparison throws NullPointerException. The sort is stable, so equal dates keep referral
        // order.
        Collections.sort(result, new Comparator<JobApplication>() {
            @Override
            public int compare(JobApplication lhs, JobApplication rhs) {
                return rhs.getSubmissionDate().compareTo(lhs.getSubmissionDate());
            }
        });

        return result;
    }

    /**
     * Sorts, filter referrals list.
     * @param originalList original referral list. It can be with mixed referrals (supported, unsupported).
     * @return list of referrals after filter, newest first. Filters:
     * <ul>
     *     <li>Removes not supported referrals</li>
     *     <li>Null objects</li>
     * </ul>
     */
    public static List<Referral> getDisplayReferrals(List<Referral> originalList){
        ArrayList<Referral> result = Lists.newArrayList();

        if(originalList == null || originalList.size() == 0)
            return result;

        // Collections2.filter returns a live view of the original. Copying it into a new list lets
        // it be sorted without touching the caller's list.
        result = Lists.newArrayList(Collections2.filter(originalList, new Predicate<Referral>() {
            @Override
            public boolean apply(Referral input) {

                // Drop null entries
                if(input == null)
                    return false;

                // Exclude unsupported referrals
                if (input.isSupported())
                    return true;

                return false;
            }
        }));

        // Newest creation date first. Every remaining referral needs a creation date.
        Collections.sort(result, new Comparator<Referral>() {
            @Override
            public int compare(Referral lhs, Referral rhs) {
                return rhs.getCreationDate().compareTo(lhs.getCreationDate());
            }
        });

        return result;
    }

    @JsonProperty("applications")
    public List<JobApplication> getApplications() {
        return applications;
    }

    @JsonProperty("channelName")
    public String getChannelName() {
        return channelName;
    }

    @JsonProperty("creationDate")
    public Date getCreationDate() {
        return creationDate;
    }

    /**
     * Null means the channel name maps to no known network. isSupported relies on this.
     */
    public SocialNetwork getSocialNetwork(){
        return SocialNetwork.fromShareType(channelName);
    }

    @JsonProperty("jobViewCount")
    public int getViewCount() {
        return viewCount;
    }

    /**
     * True if at least one application is successful. An empty list gives false.
     */
    public boolean isSuccess(){
        return Iterables.any(applications, new Predicate<JobApplication>() {
            @Override
            public boolean apply(JobApplication input) {
                return input.isSuccessful();
            }
        });
    }

    /**
     * Check if share type used in this referral is supported. Unsupported referral should be filtered in list displays.
     * @return boolean flag.
     */
    public boolean isSupported(){
        // Both display helpers drop referrals for which this is false.
        return getSocialNetwork() != null;
    }

    @JsonProperty("applications")
    public void setApplications(List<JobApplication> applications) {
        this.applications = applications;
    }

    @JsonProperty("channelName")
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    @JsonProperty("creationDate")
    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    @JsonProperty("jobViewCount")
    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
