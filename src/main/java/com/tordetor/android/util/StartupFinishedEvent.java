/*
 * Immutable EventBus payload with one success flag, posted when start-up ends.
 */
package com.tordetor.android.util;

/**
 * EventBus event: the start-up (AppInitializer) finished; true when it succeeded.
 */
public class StartupFinishedEvent {

    private final boolean value;

    public StartupFinishedEvent(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
