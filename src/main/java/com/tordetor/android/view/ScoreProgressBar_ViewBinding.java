/*
 * Fills the accent padding, minimum length and stroke height of a ScoreProgressBar from dimension
 * resources as whole pixels. The View-taking constructor only forwards the view's context, and
 * ScoreProgressBar.initPaints uses accentHeight as the accent stroke width right after this runs.
 */
package com.tordetor.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.tordetor.android.R;

public class ScoreProgressBar_ViewBinding implements Unbinder {
    @Deprecated
    public ScoreProgressBar_ViewBinding(ScoreProgressBar target, View source) {
        this(target, source.getContext());
    }

    public ScoreProgressBar_ViewBinding(ScoreProgressBar target, Context context) {
        Resources res = context.getResources();
        target.accentPadding = res.getDimensionPixelSize(R.dimen.progress_accent_padding);
        target.minAccentLength = res.getDimensionPixelSize(R.dimen.progress_accent_min_length);
        target.accentHeight = res.getDimensionPixelSize(R.dimen.progress_accent_height);
    }

    @Override
    public void unbind() {
    }
}
