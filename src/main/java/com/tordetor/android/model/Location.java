/*
 * Represents a location that SelectableEditText can offer for selection, with an int id, a country
 * code and translated names. getTitle returns the localized "name" translation, while getCountry
 * turns the stored code into a country display name.
 */
package com.tordetor.android.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.tordetor.android.view.SelectableEditText;

import java.io.Serializable;

/**
 * Location item
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Location implements SelectableEditText.SelectableItem, Serializable {
    private String country;
    private int id;
    private TranslationWrapper title;

    /**
     * This method is localized.
     * @param context application context
     */
    @Override
    public String getTitle(Context context) {
        return title.getTranslation(context, "name");
    }

    @JsonProperty("country")
    public String getCountry() {
        // Builds a region-only Locale, so a stored "DE" becomes "Germany" under an English default
        // locale; the passed Context plays no part. A null country throws NullPointerException
        // from the Locale constructor, and serialization writes this display name, not the code.
        return new java.util.Locale("", country).getDisplayCountry();
    }

    @JsonProperty("id")
    public int getId() {
        return id;
    }

    @JsonProperty("translations")
    public TranslationWrapper getTitleWrapper() {
        return title;
    }

    @JsonProperty("country")
    public void setCountry(String country) {
        this.country = country;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("translations")
    public void setTitleWrapper(TranslationWrapper title) {
        this.title = title;
    }
}
