/*
 * Small static helpers for images, screen size and text, each independent of the others and
 * holding no state.
 */
package com.tordetor.android.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.tordetor.android.R;

public class ViewUtils {
    public static boolean isSupported() {
        return true;
    }

    public static com.bumptech.glide.request.RequestOptions createImageOptions() {
        // The avatar drawable stands in while loading, for a null model and on error, and
        // dontAnimate skips the crossfade.
        return new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.dummy_avatar).fallback(R.drawable.dummy_avatar).error(R.drawable.dummy_avatar).dontAnimate();
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static Drawable tintDrawable(Context context, Drawable drawable, int alpha) {
        // The overlay color takes alpha as its 0–255 alpha channel and is applied with DARKEN. The
        // drawable is changed in place and also returned.
        drawable.setColorFilter(androidx.core.graphics.ColorUtils.setAlphaComponent(androidx.core.content.ContextCompat.getColor(context, R.color.colorImageOverlay), alpha), PorterDuff.Mode.DARKEN);
        return drawable;
    }

    public static void setHtmlText(TextView textView, String html) {
        textView.setText(Html.fromHtml(html));
    }
}
