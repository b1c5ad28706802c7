/*
 * EventBus event carrying a posted tweet's id, or -1 when built from a retry intent.
 */
package com.tordetor.android.social.event;

import android.content.Intent;

public class TweetPostedEvent {
    private final long tweetId;

    public TweetPostedEvent(final long id) {
        this.tweetId = id;
    }

    public TweetPostedEvent(Intent retry) {
        tweetId = -1;
    }

    public long getTweetId() {
        return tweetId;
    }

}
