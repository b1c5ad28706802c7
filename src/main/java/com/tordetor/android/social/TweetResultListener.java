package com.tordetor.android.social;

/**
 * Receives the network that a tweet result belongs to.
 */
public interface TweetResultListener {

    void onTweetResult(SocialNetwork network);
}
