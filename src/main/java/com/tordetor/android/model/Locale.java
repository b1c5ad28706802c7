/*
 * Jackson bean for one locale: its code and an ordered list of fallback codes, set through the
 * annotated setters. Unknown JSON fields are ignored, so extra server fields do not break parsing.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One of a tenant's locales: its code and the codes to try, in order, when a text has none in it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Locale {

    private String value;
    /**
     * Stays null when the JSON omits the field.
     */
    private List<String> fallbackChain;

    @JsonProperty("value")
    public String getValue() {
        return value;
    }

    @JsonProperty("fallbackChain")
    public List<String> getFallbackChain() {
        return fallbackChain;
    }

    @JsonProperty("value")
    public void setValue(String value) {
        this.value = value;
    }

    @JsonProperty("fallbackChain")
    public void setFallbackChain(List<String> fallbackChain) {
        this.fallbackChain = fallbackChain;
    }
}
