/*
 * Models a web service error and turns it into text for the user. The localized message is chosen
 * in steps: first a string resource named after the numeric error code, then the server message,
 * then a default resource.
 */
package com.tordetor.android.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.tordetor.android.R;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Error {

    /**
     * Known numeric values of the errorCode field; compare them with getCode(), for example
     * INVALID_USER_CREDENTIALS.getValue() is 13.
     */
    public enum ErrorCodes {
        /* The user entered invalid credentials */
        INVALID_USER_CREDENTIALS(13),
        /* The account is locked temporarily */
        ACCOUNT_LOCKED_TEMPORARILY(8);

        private int value;

        ErrorCodes(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Prefix for resource names looked up by code, so error code 13 searches for a string resource
     * named webservice_error_13.
     */
    private static final String ERROR_MESSAGE_IDENTIFIER_PREFIX = "webservice_error_";

    private int code;
    private int status;
    private String message;

    public Error(int status, int errorCode, String message){
        this.status = status;
        this.code = errorCode;
        this.message = message;
    }

    public Error(int status) {
        this.status = status;
        this.code = 0;
        this.message = null;
    }

    /**
     * No-argument constructor, used when Jackson builds the object, leaving status at 0 until a
     * setter fills it.
     */
    public Error() {
        this.code = 0;
        this.message = null;
    }

    @JsonProperty("errorCode")
    public int getCode() {
        return code;
    }

    /**
     * The JSON key code carries the HTTP status here, while the application error code comes from
     * errorCode.
     */
    @JsonProperty("code")
    public int getHttpStatus() {
        return status;
    }

    public String getLocalizedErrorMessage(Context context) {
        return getLocalizedErrorMessage(context, R.string.webservice_error_undefined);
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("errorCode")
    public void setCode(int code) {
        this.code = code;
    }

    @JsonProperty("code")
    public void setHttpStatus(int status) {
        this.status = status;
    }

    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A code of 0 or less skips the resource lookup. getIdentifier returns 0 when no resource has
     * that name, so code 8 without a webservice_error_8 string falls through to the message, and
     * an empty or null message falls through to defMsgResource.
     */
    public String getLocalizedErrorMessage(Context context, @StringRes int defMsgResource) {
        if (code > 0) {
            // try to get localized error message based on error code
            int resourceId = context.getResources().getIdentifier(
                    ERROR_MESSAGE_IDENTIFIER_PREFIX + code,
                    "string",
                    context.getPackageName());
            if (resourceId > 0) {
                return context.getString(resourceId);
            }
        }

        if (!TextUtils.isEmpty(message)) {
            // same way try to use api message
            return message;
        }
        // otherwise use generic default message
        return context.getString(defMsgResource);
    }
}
