/*
 * animateAdd starts the slide itself and returns false, so RecyclerView does not have to call
 * runPendingAnimations for it. The listener reports the start and finish of the add back to the
 * animator.
 */
package com.tordetor.android.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Added items slide in from the side, from the given distance in pixels, over the add duration.
 * Everything else animates as in DefaultItemAnimator.
 */
public class SlideItemAnimator extends DefaultItemAnimator {

    private final int distance;

    public SlideItemAnimator(int distance) {
        this.distance = distance;
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // A positive distance starts the view that many pixels to the right, e.g. 200 slides it in
        // leftward from 200 px.
        view.setTranslationX(distance);
        view.animate().translationX(0).setDuration(getAddDuration()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                dispatchAddStarting(holder);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view's property animator is reused, so leaving the listener would report
                // this add as finished again when a later animation on the same view ends.
                view.animate().setListener(null);
                // onAnimationEnd also runs on cancel; resetting here leaves the view in its final
                // place either way.
                view.setTranslationX(0);
                dispatchAddFinished(holder);
            }
        }).start();
        return false;
    }
}
