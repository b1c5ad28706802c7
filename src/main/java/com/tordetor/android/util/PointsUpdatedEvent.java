/*
 * Immutable EventBus payload holding the user's point total as a plain int.
 */
package com.tordetor.android.util;

/**
 * EventBus event: the user's points, fetched again.
 */
public class PointsUpdatedEvent {

    private final int value;

    public PointsUpdatedEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
