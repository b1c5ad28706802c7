/*
 * Jackson model of a company with its id, logo, header images and a translations wrapper from
 * which the display name is resolved per context.
 */
package com.tordetor.android.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Company {
    private int id;
    private TranslationWrapper title;
    private List<ImageWrapper> headerImages;
    private ImageWrapper logo;

    /**
     * Bound to the JSON key jobHeaderImageAssets rather than a key named after the field.
     */
    @JsonProperty("jobHeaderImageAssets")
    public List<ImageWrapper> getHeaderImages() {
        return headerImages;
    }

    @JsonProperty("id")
    public int getId() {
        return id;
    }

    @JsonProperty("logo")
    public ImageWrapper getLogo() {
        return logo;
    }

    /**
     * Looks up the "name" entry of the translations wrapper; the wrapper must have been set, or
     * this throws a NullPointerException.
     */
    public String getTitle(Context context) {
        return title.getTranslation(context, "name");
    }

    @JsonProperty("translations")
    public TranslationWrapper getTitleWrapper() {
        return title;
    }

    @JsonProperty("jobHeaderImageAssets")
    public void setHeaderImages(List<ImageWrapper> headerImages) {
        this.headerImages = headerImages;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("logo")
    public void setLogo(ImageWrapper logo) {
        this.logo = logo;
    }

    @JsonProperty("translations")
    public void setTitleWrapper(TranslationWrapper title) {
        this.title = title;
    }
}
