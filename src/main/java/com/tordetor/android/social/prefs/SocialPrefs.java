package com.tordetor.android.social.prefs;

import com.tordetor.android.util.SecurePreferences;

public final class SocialPrefs {

    public static com.linkedin.platform.AccessToken load() {
        SecurePreferences securePrefs = SecurePreferences.getInstance();
        return new com.linkedin.platform.AccessToken(securePrefs.getLinkedInToken(), securePrefs.getLinkedInExpiryDate());
    }

    /**
     * Must mirror load(): getValue() goes to the token slot and getExpiresOn() to the expiry slot.
     */
    public static void save(com.linkedin.platform.AccessToken token) {
        SecurePreferences securePrefs = SecurePreferences.getInstance();
        securePrefs.setLinkedInToken(token.getValue());
        securePrefs.setLinkedInExpiryDate(token.getExpiresOn());
    }

}
