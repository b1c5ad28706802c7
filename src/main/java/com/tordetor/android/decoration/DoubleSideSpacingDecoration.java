/*
 * Insets every RecyclerView item with the double distance dimension on the left and right and with
 * the default distance on the top and bottom. No position gets special treatment, and both values
 * are read from the parent's resources on each call.
 */
package com.tordetor.android.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordetor.android.R;

/**
 * RecyclerView item decoration providing double horizontal spacing and default vertical spacing
 * around every item.
 */
public class DoubleSideSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(
            @NonNull Rect outRect,
            @NonNull View view,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state
    ) {
        super.getItemOffsets(outRect, view, parent, state);
        // Neighbouring offsets add up: with 16px here and an 8px default, adjacent columns end up
        // 32px apart and adjacent rows 16px apart.
        @Dimension final int columnSpacing =
                parent.getContext().getResources().getDimensionPixelSize(R.dimen.double_distance);
        @Dimension final int rowSpacing =
                parent.getContext().getResources().getDimensionPixelSize(R.dimen.distance);
        outRect.top = rowSpacing;
        outRect.right = columnSpacing;
        outRect.bottom = rowSpacing;
        outRect.left = columnSpacing;
    }
}
