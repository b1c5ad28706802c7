package com.tordetor.android.util;

import android.content.Context;
import android.net.Uri;

public class CustomTabHelper {
    /**
     * Same as openUri, but first passes the color to the builder. str is parsed as given.
     */
    public static void openUrl(Context context, String str, int color) {
        c.c.b.d_2.a builder = new c.c.b.d_2.a();
        builder.d(color);
        builder.a().a(context, Uri.parse(str));
    }

    public static void openUri(Context context, Uri uri) {
        new c.c.b.d_2.a().a().a(context, uri);
    }
}
