/*
 * Draws a horizontal rounded bar whose filled part shows a score's progress and, when the fill is
 * long enough, a lighter accent stroke along its upper part. setProgress turns a current/max pair
 * into a fraction in [0, 1] that onDraw scales to the padded width. The accent sizes come from
 * dimension resources bound in initPaints before the accent stroke is configured.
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

import com.tordetor.android.R;

public class ScoreProgressBar extends View {
    // Smallest fraction shown once there is any progress at all
    private static float minVisibleFraction = 0.05f;
    @BindDimen(R.dimen.progress_accent_height)
    int accentHeight;
    @BindDimen(R.dimen.progress_accent_padding)
    int accentPadding;
    private Paint accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @BindDimen(R.dimen.progress_accent_min_length)
    int minAccentLength;
    private float progress;
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScoreProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context) {
        // Binding precedes setStrokeWidth, which needs accentHeight already filled.
        ButterKnife.bind(this);
        this.backgroundPaint.setColor(getResources().getColor(R.color.scoreProgressBackground));
        this.progressPaint.setColor(getResources().getColor(R.color.blue_normal));
        this.accentPaint.setColor(getResources().getColor(R.color.scoreProgressAccent));
        this.accentPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.accentPaint.setStrokeWidth(this.accentHeight);
        this.accentPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int current, int max) {
        // Negative current counts as 0 and max below 1 as 1, and the result is capped at 1.
        // Example: 150 of 100 gives 1.0, and 5 of 0 gives 1.0 as well.
        float fraction = Math.min(((float) (current < 0 ? 0 : current)) / ((float) (max < 1 ? 1 : max)), 1.0f);
        // A small non-zero score, such as 3 of 100 (0.03), is raised to 0.05 so it stays visible;
        // exactly zero stays zero.
        if (current > 0 && fraction < minVisibleFraction) {
            fraction = minVisibleFraction;
        }
        this.progress = fraction;
        invalidate();
    }

    public void setProgressColor(int color) {
        this.progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        int height = bottom - top;
        int width = right - left;
        // Half the height, by integer division, rounds both ends of each bar into semicircles.
        float roundCorner = (float) (height / 2);
        canvas.drawRoundRect(new RectF(left, top, right, bottom), roundCorner, roundCorner, this.backgroundPaint);
        if (this.progress != 0.0f) {
            right = (int) ((width * this.progress) + left);
            canvas.drawRoundRect(new RectF(left, top, right, bottom), roundCorner, roundCorner, this.progressPaint);
            // The accent appears only when the fill exceeds its minimum length plus padding at
            // both ends; e.g. 200 px width at 0.5 progress gives 100 px, enough if minAccentLength
            // + 2 * accentPadding is under 100. It sits a quarter of the height down, inset by
            // accentPadding, with round caps.
            if (width * this.progress > this.minAccentLength + (this.accentPadding * 2)) {
                top = (int) (getPaddingTop() + (height / 4.0f));
                canvas.drawLine(this.accentPadding + left, top, right - this.accentPadding, top, this.accentPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSizeAndState(getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth(), widthMeasureSpec, 1), resolveSizeAndState(getPaddingBottom() + getPaddingTop() + getSuggestedMinimumHeight(), heightMeasureSpec, 1));
    }
}
