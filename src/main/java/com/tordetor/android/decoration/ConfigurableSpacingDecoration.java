/*
 * Computes per-item RecyclerView offsets from two spacings that are resolved on every call. One
 * spacing comes from the dimension resource id given to the constructor; the other is the
 * project's default distance. The supplied spacing goes on the left and right of every item and on
 * the top of the adapter's first item. All other tops and every bottom get the default spacing,
 * and no state is kept between calls apart from the resource id.
 */
package com.tordetor.android.decoration;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordetor.android.R;

/**
 * RecyclerView layout decoration that applies the spacing of a provided dimension resource id
 * to the left and right of every item and to the top of the first item only. The remaining
 * edges use the default spacing.
 */
public class ConfigurableSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * This holds a resource id, not pixels; getItemOffsets converts it each time, so the current
     * display density always applies.
     */
    @DimenRes
    private int distanceResId;


    public ConfigurableSpacingDecoration(@DimenRes final int distanceResId) {
        this.distanceResId = distanceResId;
    }

    @Override
    public void getItemOffsets(
            @NonNull Rect outRect,
            @NonNull View view,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state
    ) {
        Resources resources = parent.getContext().getResources();
        @Dimension final int uniformSpacing = resources.getDimensionPixelSize(distanceResId);
        @Dimension final int defaultSpacing = resources.getDimensionPixelSize(R.dimen.distance);
        final int itemPosition = parent.getChildAdapterPosition(view);
        // A view with an unknown adapter position gets nothing written here, so outRect keeps the
        // values it arrived with.
        if (itemPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // Example: with the supplied spacing at 24px and the default at 8px, item 0 gets top 24
        // and item 3 gets top 8; both get left and right 24 and bottom 8.
        if (itemPosition == 0) {
            outRect.top = uniformSpacing;
        } else {
            outRect.top = defaultSpacing;
        }
        outRect.right = uniformSpacing;
        outRect.bottom = defaultSpacing;
        outRect.left = uniformSpacing;
    }
}
