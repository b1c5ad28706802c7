/*
 * Converts the Twitter composer's result broadcast into a TweetPostedEvent. The upload-success
 * action carries the tweet id; any other action produces a failure event built from the retry
 * intent.
 */
package com.tordetor.android.social;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordetor.android.social.event.TweetPostedEvent;

import org.greenrobot.eventbus.EventBus;

public class TwitterResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
            long id = intent.getExtras().getLong("EXTRA_TWEET_ID");
            EventBus.getDefault().post(new TweetPostedEvent(id));
        } else {
            // Any action other than upload success counts as failure, and the event does not keep
            // the retry intent.
            Intent retry = intent.getExtras().getParcelable("EXTRA_RETRY_INTENT");
            EventBus.getDefault().post(new TweetPostedEvent(retry));
        }
    }
}
