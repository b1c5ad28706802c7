package com.tordetor.android.util;

/**
 * EventBus event without data: the stored notifications changed; MainActivity recounts the unread badge.
 */
public class NotificationsChangedEvent {
}
