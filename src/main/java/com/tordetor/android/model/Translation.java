/*
 * Holds one locale's strings as Jackson reads them: only "id" is bound to a field, every other
 * property of the JSON object goes into anyFields through the any-setter, and the any-getter
 * writes those entries back out as top-level properties.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Translation implements Serializable {

    private int id;

    // This hashmap holds all the Translation keys and their values i.e. all key-value pairs
    // that are unknown to us.
    private Map<String, String> anyFields = new HashMap<>();

    /**
     * Lets a caller, such as the locale fallback, tell an absent key apart from one mapped to ""
     * before it calls getString.
     */
    public boolean containsString(String key) {
        return anyFields.containsKey(key);
    }

    @JsonProperty("id")
    public int getId() {
        return id;
    }

    @JsonAnyGetter
    public Map<String, String> getString() {
        return anyFields;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonAnySetter
    public void setString(String key, String value) {
        anyFields.put(key, value);
    }

    /**
     * A missing key gives "", but a key that is present with a null value still returns null.
     */
    public String getString(String key) {
        if (!anyFields.containsKey(key)) {
            return "";
        }
        return anyFields.get(key);
    }
}
