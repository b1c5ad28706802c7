package com.tordetor.android.util;

/**
 * EventBus event without data: the user's profile was saved; the profile screen reloads it.
 */
public class UserUpdatedEvent {
}
