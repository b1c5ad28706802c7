/*
 * Carries the parameters block of a notification as Jackson reads it: each getter and setter pair
 * is tied to one JSON key by @JsonProperty, and keys with no matching property are dropped.
 * UnseenNotification reads component to tell popup kinds apart and type to tell alert kinds apart,
 * so those two keys decide how a notification is classified.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UnseenNotificationParameters {

    /**
     * When the server omits a key, strings stay null and ints and booleans keep their Java
     * defaults of 0 and false, so a missing count cannot be told apart from a count of zero.
     */
    private String badgeType;
    private boolean canEarnPoints;
    private String component;
    private boolean dailyLimitReached;
    private int dailyMaxSharePoints;
    private String employeeName;
    private boolean pointLimitReached;
    private int points;
    private int pointsPerClick;
    private int pointsSinceLastVisit;
    private int rewardedPointLimit;
    private String rewardedPointLimitRange;
    private String type;

    /**
     * Key names mix hyphenated forms such as "badge-type" with camelCase ones such as
     * "canEarnPoints". Each annotation must match the server key exactly, and the Java name plays
     * no part in binding.
     */
    @JsonProperty("badge-type")
    public String getBadgeType() {
        return badgeType;
    }

    /**
     * These boolean getters use a get prefix rather than is. The explicit annotation still binds
     * each one to its named key.
     */
    @JsonProperty("canEarnPoints")
    public boolean getCanEarnPoints() {
        return canEarnPoints;
    }

    /**
     * Matched against the ty- component names in UnseenNotification.getNotificationType. A popup
     * whose component is null makes that switch throw.
     */
    @JsonProperty("component")
    public String getComponent() {
        return component;
    }

    @JsonProperty("dailyLimitReached")
    public boolean getDailyLimitReached() {
        return dailyLimitReached;
    }

    @JsonProperty("dailyMaxSharePoints")
    public int getDailyMaxSharePoints() {
        return dailyMaxSharePoints;
    }

    @JsonProperty("employee-name")
    public String getEmployeeName() {
        return employeeName;
    }

    @JsonProperty("pointLimitReached")
    public boolean getPointLimitReached() {
        return pointLimitReached;
    }

    @JsonProperty("points")
    public int getPoints() {
        return points;
    }

    @JsonProperty("points-per-click")
    public int getPointsPerClick() {
        return pointsPerClick;
    }

    @JsonProperty("points-since-last-visit")
    public int getPointsSinceLastVisit() {
        return pointsSinceLastVisit;
    }

    @JsonProperty("rewardedPointLimit")
    public int getRewardedPointLimit() {
        return rewardedPointLimit;
    }

    @JsonProperty("rewardedPointLimitRange")
    public String getRewardedPointLimitRange() {
        return rewardedPointLimitRange;
    }

    /**
     * Read by getNotificationType for alerts, and for popups whose component is unmatched. "point"
     * and "share" choose the alert kind, and any other value counts as a points alert.
     */
    @JsonProperty("type")
    public String getType() {
        return type;
    }

    /**
     * The setters carry the same keys as their getters, so reading and writing an object use the
     * same names.
     */
    @JsonProperty("badge-type")
    public void setBadgeType(String badgeType) {
        this.badgeType = badgeType;
    }

    @JsonProperty("canEarnPoints")
    public void setCanEarnPoints(boolean canEarnPoints) {
        this.canEarnPoints = canEarnPoints;
    }

    @JsonProperty("component")
    public void setComponent(String component) {
        this.component = component;
    }

    @JsonProperty("dailyLimitReached")
    public void setDailyLimitReached(boolean dailyLimitReached) {
        this.dailyLimitReached = dailyLimitReached;
    }

    @JsonProperty("dailyMaxSharePoints")
    public void setDailyMaxSharePoints(int dailyMaxSharePoints) {
        this.dailyMaxSharePoints = dailyMaxSharePoints;
    }

    @JsonProperty("employee-name")
    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    @JsonProperty("pointLimitReached")
    public void setPointLimitReached(boolean pointLimitReached) {
        this.pointLimitReached = pointLimitReached;
    }

    @JsonProperty("points")
    public void setPoints(int points) {
        this.points = points;
    }

    @JsonProperty("points-per-click")
    public void setPointsPerClick(int pointsPerClick) {
        this.pointsPerClick = pointsPerClick;
    }

    @JsonProperty("rewardedPointLimit")
    public void setRewardedPointLimit(int rewardedPointLimit) {
        this.rewardedPointLimit = rewardedPointLimit;
    }

    @JsonProperty("rewardedPointLimitRange")
    public void setRewardedPointLimitRange(String rewardedPointLimitRange) {
        this.rewardedPointLimitRange = rewardedPointLimitRange;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }
}
