/*
 * Callback for a click on a social network button; it receives the chosen network.
 */
package com.tordetor.android.social;

/**
 * Receives the social network whose button was clicked.
 */
public interface SocialNetworkClickListener {

    void onSocialNetworkClicked(SocialNetwork network);
}
