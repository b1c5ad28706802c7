/*
 * Gamification state read from JSON, an enabled flag and two point counts, with a static helper
 * that copies it.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public class Gamification {

    /**
     * @param gamification the object to copy
     * @return a copy of the model object.
     */
    public static Gamification newGamification(Gamification gamification) {
        // Copies the fields one by one; the Integer values are immutable, so later setPoints calls
        // on either object do not affect the other. A null argument throws.
        final Gamification modelCopy = new Gamification();
        modelCopy.isEnabled = gamification.isEnabled;
        modelCopy.points = gamification.points;
        modelCopy.pointsSinceLastVisit = gamification.pointsSinceLastVisit;
        return modelCopy;
    }

    /**
     * Boxed so a missing or null JSON value stays null; unboxing to int without a null check
     * throws.
     */
    private Integer points;
    private Integer pointsSinceLastVisit;
    private boolean isEnabled;

    @JsonProperty("points")
    public Integer getPoints() {
        return points;
    }

    @JsonProperty("pointsSinceLastVisit")
    public Integer getPointsSinceLastVisit() {
        return pointsSinceLastVisit;
    }

    @JsonProperty("enabled")
    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * The setter is named setIsEnabled, but the annotation keeps it on the same enabled key as
     * isEnabled.
     */
    @JsonProperty("enabled")
    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    @JsonProperty("points")
    public void setPoints(Integer points) {
        this.points = points;
    }

    @JsonProperty("pointsSinceLastVisit")
    public void setPointsSinceLastVisit(Integer pointsSinceLastVisit) {
        this.pointsSinceLastVisit = pointsSinceLastVisit;
    }
}
