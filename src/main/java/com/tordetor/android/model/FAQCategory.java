/*
 * Jackson model of one FAQ category: its id, its entries and a type object whose value string
 * picks the localized category name. getNameRes maps that value to a string resource, so the shown
 * name comes from the app's resources rather than from the JSON.
 */
package com.tordetor.android.model;

import androidx.annotation.StringRes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.tordetor.android.R;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FAQCategory implements Serializable {

    private List<FAQEntry> entries;

    private int id;

    private NameWrapper type;

    @JsonProperty("entries")
    public List<FAQEntry> getEntries() {
        return entries;
    }

    @JsonProperty("id")
    public int getId() {
        return id;
    }

    /**
     * Known type values map to fixed string resources; any other value returns 0, which is not a
     * valid resource id, so callers must check for it before looking the string up. type and its
     * value must be non-null, since switching on a null String throws.
     */
    @StringRes
    public int getNameRes() {
        switch (type.getValue()) {
            case "general":
                return R.string.faq_category_general;
            case "user_account":
                return R.string.faq_category_useraccount;
            case "referrals":
                return R.string.faq_category_referrals;
            case "internal_mobility":
                return R.string.faq_category_internal_mobility;
            case "privacy":
                return R.string.faq_category_privacy;
            case "gamification":
                return R.string.faq_category_gamification;
            case "rewards":
                return R.string.faq_category_rewards;
            default:
                return 0;
        }
    }

    @JsonProperty("type")
    public NameWrapper getType() {
        return type;
    }

    @JsonProperty("entries")
    public void setEntries(List<FAQEntry> entries) {
        this.entries = entries;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("type")
    public void setType(NameWrapper type) {
        this.type = type;
    }

    /**
     * Holds the name and value pair of the type object; only value is consulted, by getNameRes.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    private class NameWrapper implements Serializable {
        private String name;
        private String value;

        public NameWrapper() {}

        @JsonProperty("name")
        public String getName() {
            return name;
        }

        @JsonProperty("value")
        public String getValue() {
            return value;
        }

        @JsonProperty("name")
        public void setName(String name) {
            this.name = name;
        }

        @JsonProperty("value")
        public void setValue(String value) {
            this.value = value;
        }
    }
}
