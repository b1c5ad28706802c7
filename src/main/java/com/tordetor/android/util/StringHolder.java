package com.tordetor.android.util;

/**
 * EventBus event: a deep link (a notification's destination) to open in MainActivity.
 */
public class StringHolder {

    private final String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
