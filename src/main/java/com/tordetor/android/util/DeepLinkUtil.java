/*
 * Carries a notification's deep link as a string extra on the launch intent and turns it into a
 * MainActivity drawer menu id. putDestination is called while building the intent; hasDestination
 * and getMenuIdFromIntent read it back with the same private extra key.
 */
package com.tordetor.android.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tordetor.android.R;

/**
 * Deep links of notifications, such as "tordetor://achievements": the link's host names a drawer
 * entry of MainActivity.
 */
public final class DeepLinkUtil {

    private static final String DESTINATION_EXTRA = "DeepLinkUtil_destination_extra";

    private DeepLinkUtil() {
    }

    /**
     * Puts the deep link on the intent that opens MainActivity.
     */
    public static void putDestination(Intent intent, String deepLink) {
        intent.putExtra(DESTINATION_EXTRA, deepLink);
    }

    public static boolean hasDestination(Intent intent) {
        // A null intent, a missing extra and an empty string all count as no destination.
        return intent != null && !TextUtils.isEmpty(intent.getStringExtra(DESTINATION_EXTRA));
    }

    public static int getMenuIdFromIntent(Intent intent) {
        // Unlike hasDestination, this needs a non-null intent; a missing extra still gives
        // menu_home.
        return getMenuIdForDestination(intent.getStringExtra(DESTINATION_EXTRA));
    }

    /**
     * An unknown or empty destination leads home.
     */
    public static int getMenuIdForDestination(String deepLink) {
        String destination = TextUtils.isEmpty(deepLink) ? null : Uri.parse(deepLink).getHost();
        if (destination == null) {
            return R.id.menu_home;
        }
        switch (destination) {
            case "offers":
                return R.id.menu_new_offers;
            case "stories":
                return R.id.menu_stories;
            case "achievements":
                return R.id.menu_achievements;
            case "notifications":
                return R.id.menu_notifications;
            case "profile":
                return R.id.menu_account;
            case "settings":
                return R.id.menu_settings;
            case "help":
                return R.id.menu_help;
            case "feedback":
                return R.id.menu_feedback;
            default:
                return R.id.menu_home;
        }
    }
}
