package com.tordetor.android.social.prefs;

import com.tordetor.android.util.SecurePreferences;

public final class SocialPrefs {

    public static d.f.a.a load() {
        SecurePreferences securePrefs = SecurePreferences.getInstance();
        return new d.f.a.a(securePrefs.getLinkedInToken(), securePrefs.getLinkedInExpiryDate());
    }

    /**
     * Must mirror load(): b() goes to the token slot and a() to the expiry slot.
     */
    public static void save(d.f.a.a token) {
        SecurePreferences securePrefs = SecurePreferences.getInstance();
        securePrefs.setLinkedInToken(token.b());
        securePrefs.setLinkedInExpiryDate(token.a());
    }

}
