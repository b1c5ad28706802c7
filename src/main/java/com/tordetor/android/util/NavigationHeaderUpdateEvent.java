package com.tordetor.android.util;

/**
 * EventBus event without data: the user changed; MainActivity redraws the drawer header.
 */
public class NavigationHeaderUpdateEvent {
}
