/*
 * Jackson model of a reward type: an id, a flag for whether the reward carries an amount, and a
 * translations wrapper, with unknown keys ignored.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RewardType {

    private boolean hasAmount;
    private String id;
    private TranslationWrapper translations;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    /**
     * The getter name differs from the key, and the annotation keeps it bound to "translations"
     * alongside setTranslations.
     */
    @JsonProperty("translations")
    public TranslationWrapper getTranslationWrapper() {
        return translations;
    }

    @JsonProperty("hasAmount")
    public boolean isHasAmount() {
        return hasAmount;
    }

    @JsonProperty("hasAmount")
    public void setHasAmount(boolean hasAmount) {
        this.hasAmount = hasAmount;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("translations")
    public void setTranslations(TranslationWrapper translations) {
        this.translations = translations;
    }
}
