/*
 * Gives every RecyclerView item the same inset on all four sides, taken from the default distance
 * dimension and converted to whole pixels on each getItemOffsets call. FirstItemSpacingDecoration
 * extends this class and relies on these four values being set before it replaces the first item's
 * top.
 */
package com.tordetor.android.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordetor.android.R;

/**
 * RecyclerView item decoration responsible for providing default spacing within every item.
 */
public class DefaultSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(
            @NonNull Rect outRect,
            @NonNull View view,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state
    ) {
        // The base implementation zeroes outRect; all four sides are then overwritten, so nothing
        // from it survives.
        super.getItemOffsets(outRect, view, parent, state);
        @Dimension final int uniformSpacing =
                parent.getContext().getResources().getDimensionPixelSize(R.dimen.distance);
        outRect.top = uniformSpacing;
        outRect.right = uniformSpacing;
        outRect.bottom = uniformSpacing;
        outRect.left = uniformSpacing;
    }
}
