/*
 * Fills ApplicationStateView's three dimension fields from resources as pixel sizes; there are no
 * views or listeners, so unbind has nothing to release.
 */
package com.tordetor.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.tordetor.android.R;

public class ApplicationStateView_ViewBinding implements Unbinder {
    @Deprecated
    public ApplicationStateView_ViewBinding(ApplicationStateView target, View source) {
        // Delegates to the context form, reading resources from the source view's context.
        this(target, source.getContext());
    }

    public ApplicationStateView_ViewBinding(ApplicationStateView target, Context context) {
        Resources res = context.getResources();
        target.minViewWidth = res.getDimensionPixelSize(R.dimen.application_state_min_width);
        target.minViewHeight = res.getDimensionPixelSize(R.dimen.application_state_min_height);
        target.middleSpaceWidth = res.getDimensionPixelSize(R.dimen.application_state_middle_space);
    }

    @Override
    public void unbind() {
    }
}
