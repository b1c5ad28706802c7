/*
 * Jackson fills this bean through the annotated setters and skips any field it does not declare.
 * Values are kept exactly as the server sends them, with no checks.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What tenant/forUser/{email} answers: which tenant a user belongs to. Its shortname names the
 * tenant's API host. {@link Tenant} adds the branding and modules.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TenantConfig {

    /**
     * A primitive int, so a missing id reads as 0 rather than null.
     */
    private int id;
    private String name;
    /**
     * Stays null when the JSON leaves it out.
     */
    private String shortname;

    @JsonProperty("id")
    public int getId() {
        return id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("shortname")
    public String getShortname() {
        return shortname;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("shortname")
    public void setShortname(String shortname) {
        this.shortname = shortname;
    }
}
