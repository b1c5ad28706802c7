/*
 * Immutable EventBus payload that carries a deep-link string, possibly null, to its subscribers.
 */
package com.tordetor.android.util;

/**
 * EventBus event: a deep link (a notification's destination) to open in MainActivity.
 */
public class DeepLinkEvent {

    private final String value;

    public DeepLinkEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
