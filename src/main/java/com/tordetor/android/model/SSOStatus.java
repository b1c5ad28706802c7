/*
 * Jackson model of a sign-on status sent as a name and an int value; getStatus derives the enum
 * from the value alone.
 */
package com.tordetor.android.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SSOStatus {

    private String name;
    private int value;

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    public SSOStatusEnum getStatus() {
        // 1 gives MIXED and 2 gives PURE, while 0 or any other number, e.g. 7 or -1, falls to
        // DISABLED; the name string is not consulted.
        switch (value) {
            case 1:
                return SSOStatusEnum.MIXED;
            case 2:
                return SSOStatusEnum.PURE;
            case 0:
            default:
                return SSOStatusEnum.DISABLED;
        }
    }

    @JsonProperty("value")
    public int getValue() {
        return value;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("value")
    public void setValue(int value) {
        this.value = value;
    }

    public enum SSOStatusEnum {
        DISABLED, MIXED, PURE
    }
}
