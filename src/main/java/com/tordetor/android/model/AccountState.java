/*
 * Jackson-mapped account status holding when the account was created and whether its email is
 * verified; unknown JSON fields are skipped.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountState {
    private Date creationDate;
    /**
     * A primitive, so it reads false when the response omits emailVerified, while a missing
     * creationDate stays null.
     */
    private boolean emailVerified;

    @JsonProperty("creationDate")
    public Date getCreationDate() {
        return creationDate;
    }

    @JsonProperty("emailVerified")
    public boolean isEmailVerified() {
        return emailVerified;
    }

    @JsonProperty("creationDate")
    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    @JsonProperty("emailVerified")
    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

}
