/*
 * Eager singleton that recognises the LinkedIn sign-in result by its request code and saves the
 * returned access token through SocialPrefs. Callers start the sign-in with getRequestCode and
 * forward their onActivityResult calls here.
 */
package com.tordetor.android.social.prefs;

import android.app.Activity;
import android.content.Intent;

/**
 * Takes the result of the LinkedIn sign-in and keeps its token (SocialPrefs).
 */
public final class ShareSettings {

    private static final int LINKEDIN_REQUEST_CODE = 3672;

    private static final ShareSettings instance = new ShareSettings();

    private ShareSettings() {
    }

    public static ShareSettings getInstance() {
        return instance;
    }

    public int getRequestCode() {
        return LINKEDIN_REQUEST_CODE;
    }

    /**
     * A granted sign-in carries the token and its expiry (ms since the epoch) as extras.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, a cancelled result, a null intent or an intent without a token
        // leaves the saved token untouched; a missing expiresOn becomes -1.
        if (requestCode == LINKEDIN_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null
                && data.hasExtra("token")) {
            SocialPrefs.save(new com.linkedin.platform.AccessToken(data.getStringExtra("token"),
                    data.getLongExtra("expiresOn", -1)));
        }
    }
}
