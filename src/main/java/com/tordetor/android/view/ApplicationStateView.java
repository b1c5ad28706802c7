/*
 * Custom view drawing a two-part pill whose halves turn the tenant's branding colour as
 * activeItems grows. onMeasure sizes the view from the bound minimum dimensions and stores
 * halfSideWidth. onDraw then uses that value to lay out a half-circle plus rectangle for each
 * side. setActiveItems only stores the count and requests a redraw.
 */
package com.tordetor.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import androidx.core.content.ContextCompat;

import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;

/**
 * Two-segment indicator: a left and a right half-pill split by a gap of middleSpaceWidth.
 * activeItems 0 greys both, 1 colours the left one, and 2 or more colour both.
 */
public class ApplicationStateView extends View {

    @BindDimen(R.dimen.application_state_min_width)
    int minViewWidth;
    @BindDimen(R.dimen.application_state_min_height)
    int minViewHeight;
    @BindDimen(R.dimen.application_state_middle_space)
    int middleSpaceWidth;
    /**
     * Set only in onMeasure, so it stays 0 until the first measure pass.
     */
    private int halfSideWidth;
    private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rightRect = new RectF();
    private RectF leftRect = new RectF();
    private int activeItems;

    public ApplicationStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        ButterKnife.bind(this);
        inactivePaint.setColor(ContextCompat.getColor(getContext(), R.color.inactive));
        // The active colour comes from the application's current tenant and is read once here, so
        // a later tenant change does not alter this paint.
        activePaint.setColor(((TordetorApplication) getContext().getApplicationContext()).getTenant().getBrandingColorInt());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int leftStart = getPaddingLeft();
        int topStart = getPaddingTop();
        int middleStart = getPaddingLeft() + halfSideWidth;
        int bottom = getHeight() - getPaddingBottom();

        leftRect.set(leftStart, topStart, middleStart, bottom);
        // Example with halfSideWidth 90, no padding and gap 20: the left oval spans x 0..90 and
        // its left half is drawn, then the rectangle fills 45..90. The right rectangle spans
        // 110..155, and the right half of the oval 110..200 closes the shape.
        canvas.drawArc(leftRect, 90, 180, true, activeItems > 0 ? activePaint : inactivePaint);
        canvas.drawRect(leftStart + halfSideWidth / 2, topStart, middleStart, bottom, activeItems > 0 ? activePaint : inactivePaint);
        canvas.drawRect(middleStart + middleSpaceWidth, topStart, middleStart + middleSpaceWidth + halfSideWidth / 2, bottom, activeItems > 1 ? activePaint : inactivePaint);

        // The two halfSideWidth / 2 terms truncate separately, so an odd halfSideWidth such as 91
        // gives a right oval 90 wide, one pixel narrower than the left.
        rightRect.set(middleStart + middleSpaceWidth, topStart, middleStart + middleSpaceWidth + halfSideWidth / 2 + halfSideWidth / 2, bottom);
        canvas.drawArc(rightRect, 270, 180, true, activeItems > 1 ? activePaint : inactivePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSizeAndState(getPaddingLeft() + getPaddingRight() + minViewWidth, widthMeasureSpec, 0);
        // Computed here because onDraw needs it, from the size without state bits and padding; w 200
        // with no padding and gap 20 give 90.
        halfSideWidth = ((w & MEASURED_SIZE_MASK) - getPaddingLeft() - getPaddingRight() - middleSpaceWidth) / 2;
        int h = resolveSizeAndState(getPaddingBottom() + getPaddingTop() + minViewHeight, heightMeasureSpec, 0);
        setMeasuredDimension(w, h);
    }

    public void setActiveItems(int activeItems) {
        this.activeItems = activeItems;
        invalidate();
    }
}
