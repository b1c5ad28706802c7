package com.tordetor.android.util;

import android.content.Context;
import android.net.Uri;

public class CustomTabHelper {
    /**
     * Same as openUri, but first passes the color to the builder. url is parsed as given.
     */
    public static void openUrl(Context context, String url, int color) {
        androidx.browser.customtabs.CustomTabsIntent.Builder builder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
        builder.setToolbarColor(color);
        builder.build().launchUrl(context, Uri.parse(url));
    }

    public static void openUri(Context context, Uri uri) {
        new androidx.browser.customtabs.CustomTabsIntent.Builder().build().launchUrl(context, uri);
    }
}
