/*
 * Static helpers that recolour a view or a drawable with a single colour.
 */
package com.tordetor.android.util;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

/**
 * Paints controls in the tenant's branding colour.
 */
public final class ColorTinter {

    private ColorTinter() {
    }

    /**
     * The button's background takes the colour.
     */
    public static void setButtonColor(Button button, int color) {
        // The tint list holds one colour for every state, so pressed and disabled backgrounds get
        // the same colour.
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(color));
    }

    public static void tintImageView(ImageView imageView, int color) {
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static void tintDrawable(Drawable drawable, int color) {
        // mutate() gives this drawable its own state, so the filter does not recolour other
        // drawables loaded from the same resource; SRC_IN keeps the shape's alpha and replaces its
        // colour.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
