package com.tordetor.android.util;

/**
 * EventBus event: the user's points, fetched again.
 */
public class IntHolder {

    private final int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
