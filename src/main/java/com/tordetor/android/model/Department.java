/*
 * Jackson model of a department with an id and a localized title, usable as a choice in
 * SelectableEditText and as a Serializable value.
 */
package com.tordetor.android.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.tordetor.android.view.SelectableEditText;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Department implements SelectableEditText.SelectableItem, Serializable {

    private TranslationWrapper title;

    private int id;

    @JsonProperty("id")
    public int getId() {
        return id;
    }

    /**
     * Supplies the selectable label from the "name" translation; for Department to serialize, the
     * TranslationWrapper held in title must be Serializable too.
     */
    @Override
    public String getTitle(Context context) {
        return title.getTranslation(context, "name");
    }

    @JsonProperty("translations")
    public TranslationWrapper getTitleWrapper() {
        return title;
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
