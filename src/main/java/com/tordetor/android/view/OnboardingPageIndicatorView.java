/*
 * Draws a row of page-indicator dots, one per page, with the current page shown as a ring and the
 * other pages as smaller filled dots. Three sizes are bound from dimension resources at
 * construction and halved into radii, and setIndicatorCount and setActive then drive measuring and
 * drawing. Call setIndicatorCount before setActive, because the active index is checked against
 * the current count.
 */
package com.tordetor.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.tordetor.android.R;

public class OnboardingPageIndicatorView extends View {
    @BindDimen(R.dimen.onboarding_indicator_width_active)
    int activeLength;
    private int activeRadius;
    private int activeIndex;
    private Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @BindDimen(R.dimen.onboarding_indicator_width_inactive)
    int inactiveLength;
    private int inactiveRadius;
    private Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorCount;
    @BindDimen(R.dimen.onboarding_indicator_step_size)
    int stepSize;

    public OnboardingPageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Every dot gets an outer-paint circle at its own radius; the active one also gets an
     * inner-paint circle of the inactive radius on top, which leaves a ring of outer color around
     * an inner fill.
     */
    private void drawDot(Canvas canvas, float center, float y, boolean active) {
        canvas.drawCircle(center, y, active ? this.activeRadius : this.inactiveRadius, this.outerPaint);
        if (active) {
            canvas.drawCircle(center, y, this.inactiveRadius, this.innerPaint);
        }
    }

    private void init(Context context) {
        // Binding must come first: the radii below are derived from the bound lengths and would be
        // zero otherwise.
        ButterKnife.bind(this);
        this.activeRadius = this.activeLength / 2;
        this.inactiveRadius = this.inactiveLength / 2;
        this.innerPaint.setColor(getResources().getColor(android.R.color.background_light));
        this.outerPaint.setColor(getResources().getColor(R.color.blue_normal));
    }

    public void setColors(int outerColor, int innerColor) {
        this.outerPaint.setColor(outerColor);
        this.innerPaint.setColor(innerColor);
        invalidate();
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.indicatorCount > 0) {
            // Dot centers run from start to start + stretch, so the outermost dots stay a full
            // active radius inside the padding. Example: width 100, no padding, activeRadius 5 and
            // three dots give start 5, stretch 90, step 45 and centers 5, 50 and 95.
            int start = getPaddingLeft() + this.activeRadius;
            int stretch = ((getWidth() - getPaddingRight()) - this.activeRadius) - start;
            int vSpan = getHeight() - getPaddingBottom();
            int y = getPaddingTop();
            int vCenter = y + (vSpan - y) / 2;
            // A single dot is centered, which also keeps the division below from dividing by zero.
            if (this.indicatorCount == 1) {
                drawDot(canvas, start + stretch / 2, vCenter, this.activeIndex == 0);
                return;
            }
            // Integer division can leave the last dot slightly left of start + stretch.
            int focusStep = stretch / (this.indicatorCount - 1);
            for (int i = 0; i < this.indicatorCount; i++) {
                drawDot(canvas, (focusStep * i) + start, vCenter, this.activeIndex == i);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Desired width lays inactive-sized dots stepSize apart, e.g. 3 dots of 8 px with 12 px
        // steps want 48 px plus padding; height fits one active dot. Drawing still spreads the
        // dots over the width actually granted.
        int width = (this.indicatorCount * this.inactiveLength) + ((this.indicatorCount - 1) * this.stepSize);
        int paddedWidth = getPaddingLeft() + width;
        setMeasuredDimension(View.resolveSizeAndState(paddedWidth + getPaddingRight(), widthMeasureSpec, 1), View.resolveSizeAndState(getPaddingBottom() + getPaddingTop() + this.activeLength, heightMeasureSpec, 1));
    }

    public void setActive(int index) {
        // With a count of zero every index is rejected.
        if (index < 0 || index >= this.indicatorCount) {
            throw new IllegalArgumentException("Active position has to be in range [0, " + this.indicatorCount + ")");
        }
        this.activeIndex = index;
        invalidate();
        requestLayout();
    }

    public void setIndicatorCount(int count) {
        if (count >= 0) {
            this.indicatorCount = count;
            invalidate();
            requestLayout();
            return;
        }
        throw new IllegalArgumentException("Indicator count has to be positive");
    }
}
