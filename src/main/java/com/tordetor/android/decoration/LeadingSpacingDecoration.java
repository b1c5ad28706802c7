/*
 * Applies the double distance dimension to the left and right of every item and to the top of the
 * adapter's first item only. All other tops and every bottom are zero, so the items after the
 * first sit directly against each other vertically.
 */
package com.tordetor.android.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordetor.android.R;

/**
 * RecyclerView layout decoration providing double spacing on the left and right of every item
 * and on the top of the first item only.
 */
public class LeadingSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(
            @NonNull Rect outRect,
            @NonNull View view,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state
    ) {
        super.getItemOffsets(outRect, view, parent, state);
        final int itemPosition = parent.getChildAdapterPosition(view);
        // A view with an unknown adapter position keeps the all-zero rect from the base call.
        if (itemPosition == RecyclerView.NO_POSITION) {
            return;
        }

        @Dimension final int uniformSpacing =
                parent.getContext().getResources().getDimensionPixelSize(R.dimen.double_distance);

        // Example: with a double distance of 32px, item 0 gets top 32 and item 1 gets top 0; both
        // get left and right 32 and bottom 0.
        outRect.top = itemPosition == 0 ? uniformSpacing : 0;
        outRect.right = uniformSpacing;
        outRect.bottom = 0;
        outRect.left = uniformSpacing;
    }
}
