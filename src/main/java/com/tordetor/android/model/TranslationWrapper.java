package com.tordetor.android.model;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.tordetor.android.TordetorApplication;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TranslationWrapper implements Serializable {

    private final Map<String, Translation> translations;

    public TranslationWrapper() {
        this.translations = new HashMap<>();
    }

    /**
     * Returns null for an empty locale, or when neither the locale nor any code in its fallback
     * chain has the field. The first locale holding the key wins, even when its value is "".
     */
    private String tryLocaleFromFallbackChain(TordetorApplication app, String locale, String field) {
        if (TextUtils.isEmpty(locale)) return null;

        // try explicitly defined locale
        Translation translation = translations.get(locale);
        if (translation != null && translation.containsString(field)) {
            return translation.getString(field);
        }

        // try locales from fallback chain
        if (app.getTenant() != null && app.getTenant().getLocales() != null
                && app.getTenant().containsLocale(locale)) {

            // containsLocale has passed, but getLocale can still return null. In that case the
            // fallback chain is skipped.
            Locale complexLocale = app.getTenant().getLocale(locale);
            if (complexLocale == null) return null;

            for (String fallbackLocaleCode : complexLocale.getFallbackChain()) {
                translation = translations.get(fallbackLocaleCode);
                if (translation != null && translation.containsString(field)) {
                    return translation.getString(field);
                }
            }
        }

        // something no longer exist or is not available
        return null;
    }

    /**
     * Every top-level JSON key is taken as a locale code. A repeated key replaces the earlier
     * translation.
     */
    @JsonAnySetter
    public void addTranslation(String locale, Translation translation) {
        translations.put(locale, translation);
    }

    /**
     * Tries the device language, then the user's locale, then "en", then any stored locale. Empty
     * results are skipped. Returns "" for a null ctx or when nothing matches. The application
     * context must be a TordetorApplication, or the cast throws.
     */
    public String getTranslation(Context ctx, String field) {
        if (ctx == null) return "";
        TordetorApplication app = (TordetorApplication) ctx.getApplicationContext();
        String def;

        // try phones locale
        def = tryLocaleFromFallbackChain(app,
                java.util.Locale.getDefault().getLanguage(),
                field);
        if (!TextUtils.isEmpty(def)) return def;

        // try user's locale
        if (app.getCurrentUser() != null) {
            def = tryLocaleFromFallbackChain(app,
                    app.getCurrentUser().getLocaleCode(),
                    field);
            if (!TextUtils.isEmpty(def)) return def;

        }

        // try en locale
        def = tryLocaleFromFallbackChain(app,
                "en",
                field);
        if (!TextUtils.isEmpty(def)) return def;

        // try first available locale
        if (!translations.isEmpty()) {
            def = tryLocaleFromFallbackChain(app,
                    translations.keySet().iterator().next(),
                    field);
            if (!TextUtils.isEmpty(def)) return def;
        }

        // something no longer exist or is not available
        return "";
    }

    @JsonAnyGetter
    public Map<String, Translation> getTranslations() {
        return translations;
    }
}
