/*
 * Holds the app's legal texts in one translation wrapper deserialized from "translations". Each
 * accessor looks up a fixed key (applicantPrivacyPolicy, employeePrivacyPolicy, employeeTermsOfUse
 * or imprint) in that wrapper for the given context.
 */
package com.tordetor.android.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Legal information (terms of use, etc.).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LegalWrapper {

    private TranslationWrapper translations;

    @JsonProperty("translations")
    public TranslationWrapper getTranslations() {
        return translations;
    }

    /**
     * All four accessors dereference translations without a null check, so they throw if the JSON
     * had no "translations" entry.
     */
    public String getApplicantPrivacyPolicy(Context context){
        return translations.getTranslation(context, "applicantPrivacyPolicy");
    }

    public String getEmployeePrivacyPolicy(Context context){
        return translations.getTranslation(context, "employeePrivacyPolicy");
    }

    public String getEmployeeTermsOfUse(Context context){
        return translations.getTranslation(context, "employeeTermsOfUse");
    }

    public String getImprint(Context context){
        return translations.getTranslation(context, "imprint");
    }

    @JsonProperty("translations")
    public void setTranslations(TranslationWrapper translations) {
        this.translations = translations;
    }
}
