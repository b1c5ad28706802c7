/*
 * Sets per-item offsets so that the list's two horizontal ends get wider spacing. The first
 * adapter item gets the double distance on its left and the last item gets it on its right; every
 * other horizontal side, and all tops and bottoms, get the default distance. The last position
 * comes from the RecyclerView State's item count.
 */
package com.tordetor.android.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordetor.android.R;

/**
 * RecyclerView layout decoration responsible for providing special spacing on the first and last
 * items edges.
 */
public class FirstLastEdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(
            @NonNull Rect outRect,
            @NonNull View view,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state
    ) {
        super.getItemOffsets(outRect, view, parent, state);
        @Dimension final int innerSpacing =
                parent.getContext().getResources().getDimensionPixelSize(R.dimen.distance);
        final int itemPosition = parent.getChildAdapterPosition(view);
        // A view with an unknown adapter position keeps the zeroed rect set by the base call.
        if (itemPosition == RecyclerView.NO_POSITION) { return; }

        final int spaceNeededOnLeft =
                itemPosition == 0
                        ? parent.getContext().getResources().getDimensionPixelSize(R.dimen.double_distance)
                        : innerSpacing;
        // Example: with 5 items, position 0 gets a double left and position 4 a double right; when
        // there is a single item, position 0 gets both.
        final int spaceNeededOnRight =
                state.getItemCount() > 0 && itemPosition == state.getItemCount() - 1
                        ? parent.getContext().getResources().getDimensionPixelSize(R.dimen.double_distance)
                        : innerSpacing;
        outRect.top = parent.getContext().getResources().getDimensionPixelSize(R.dimen.distance);
        outRect.right = spaceNeededOnRight;
        // Bottom reuses the top that was just written, so the two vertical sides always match.
        outRect.bottom = outRect.top;
        outRect.left = spaceNeededOnLeft;
    }
}
