/*
 * Layers a first-item rule on top of DefaultSpacingDecoration. The parent fills all four sides
 * with the default distance, and then only the adapter's first item has its top replaced by the
 * double distance dimension; every other side and item keeps the inherited value.
 */
package com.tordetor.android.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordetor.android.R;

/**
 * RecyclerView item decoration providing the default spacing around every item, and a bigger
 * distance between recyclerview top border and first item only.
 */
public class FirstItemSpacingDecoration extends DefaultSpacingDecoration {

    @Override
    public void getItemOffsets(
            @NonNull Rect outRect,
            @NonNull View view,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state
    ) {
        // This runs before the position check, so views with an unknown adapter position still get
        // the default insets.
        super.getItemOffsets(outRect, view, parent, state);
        final int itemPosition = parent.getChildAdapterPosition(view);
        if (itemPosition == RecyclerView.NO_POSITION) {
            return;
        }
        if (itemPosition == 0) {
            @Dimension final int topSpacing =
                    parent.getContext().getResources().getDimensionPixelSize(R.dimen.double_distance);
            outRect.top = topSpacing;
        }
    }
}
