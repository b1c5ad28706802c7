/*
 * Jackson bean with a single token field, set through the annotated setter; other fields of the
 * response are ignored, and the token stays null if the response has none.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The answer to POST login: the session token that later requests send as X-TOKEN.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenWrapper {

    private String token;

    @JsonProperty("token")
    public String getToken() {
        return token;
    }

    @JsonProperty("token")
    public void setToken(String token) {
        this.token = token;
    }
}
