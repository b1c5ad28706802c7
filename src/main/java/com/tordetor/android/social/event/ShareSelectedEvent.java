/*
 * EventBus event posted by ShareSelectionReceiver; instances hold no state.
 */
package com.tordetor.android.social.event;

public class ShareSelectedEvent {

    public ShareSelectedEvent(final String sharePackageName) {}

}
