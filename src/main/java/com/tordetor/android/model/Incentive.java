/*
 * Holds a gamification incentive filled by Jackson from the JSON keys "id", "requiredPoints" and
 * "translations", with any other keys ignored. Its localized title is read from the "name" entry
 * of the translation wrapper, and two incentives are equal only when both have a non-null,
 * matching id.
 */
package com.tordetor.android.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Gamification incentive.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Incentive implements Serializable {

    // Incentive id
    private String id;

    private int requiredPoints;

    // Incentive's title. Can be localized depending on user locale.
    private TranslationWrapper title;

    /**
     * Dereferences title without a check, so this throws NullPointerException if no "translations"
     * value was set.
     */
    public String getTitle(Context context){
        return title.getTranslation(context, "name");
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("requiredPoints")
    public int getRequiredPoints() {
        return requiredPoints;
    }

    @JsonProperty("translations")
    public TranslationWrapper getTitleWrapper() {
        return title;
    }

    /**
     * Any positive requirement counts as claimable; zero or a negative value does not. The result
     * is boxed but never null.
     */
    public Boolean isClaimable(){
        return requiredPoints > 0;
    }

    @Override
    public boolean equals(Object o) {
        if(o == null || !(o instanceof Incentive))
            return false;

        Incentive incentive = (Incentive) o;

        // An incentive with a null id is unequal to every incentive, itself included, while
        // hashCode gives it 0.
        return id != null && incentive.id != null && id.equals(incentive.id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("requiredPoints")
    public void setRequiredPoints(int requiredPoints) {
        this.requiredPoints = requiredPoints;
    }

    @JsonProperty("translations")
    public void setTitleWrapper(TranslationWrapper title) {
        this.title = title;
    }
}
