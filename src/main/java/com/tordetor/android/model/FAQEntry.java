/*
 * Jackson model of one FAQ item whose question and answer are both resolved per context from a
 * single translations wrapper.
 */
package com.tordetor.android.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FAQEntry implements Serializable {

    private TranslationWrapper translations;

    /**
     * Reads the "answer" key, while getQuestion reads "question" from the same wrapper, which must
     * be set first.
     */
    public String getAnswer(Context context) {
        return translations.getTranslation(context, "answer");
    }

    public String getQuestion(Context context) {
        return translations.getTranslation(context, "question");
    }

    @JsonProperty("translations")
    public TranslationWrapper getTranslations() {
        return translations;
    }

    @JsonProperty("translations")
    public void setTranslations(TranslationWrapper translations) {
        this.translations = translations;
    }
}
