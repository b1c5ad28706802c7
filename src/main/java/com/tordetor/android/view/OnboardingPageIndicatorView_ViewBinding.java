/*
 * Fills the three indicator sizes of an OnboardingPageIndicatorView from dimension resources,
 * converted to whole pixels by getDimensionPixelSize. The View-taking constructor only forwards
 * the view's context to the Context one, and OnboardingPageIndicatorView.init derives its radii
 * from these values right after binding.
 */
package com.tordetor.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.tordetor.android.R;

public class OnboardingPageIndicatorView_ViewBinding implements Unbinder {
    @Deprecated
    public OnboardingPageIndicatorView_ViewBinding(OnboardingPageIndicatorView target, View source) {
        this(target, source.getContext());
    }

    public OnboardingPageIndicatorView_ViewBinding(OnboardingPageIndicatorView target, Context context) {
        Resources res = context.getResources();
        target.activeLength = res.getDimensionPixelSize(R.dimen.onboarding_indicator_width_active);
        target.inactiveLength = res.getDimensionPixelSize(R.dimen.onboarding_indicator_width_inactive);
        target.stepSize = res.getDimensionPixelSize(R.dimen.onboarding_indicator_step_size);
    }

    @Override
    public void unbind() {
    }
}
