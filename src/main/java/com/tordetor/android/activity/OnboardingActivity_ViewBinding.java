package com.tordetor.android.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;
import com.tordetor.android.view.OnboardingPageIndicatorView;

public class OnboardingActivity_ViewBinding implements Unbinder {
    private OnboardingActivity target;

    /**
     * Binds the page dots from onboarding_page_indicator; the pages themselves go into
     * onboarding_container, which is not bound.
     */
    public OnboardingActivity_ViewBinding(OnboardingActivity target, View source) {
        this.target = target;
        target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.onboarding_page_indicator,
                "field 'pageIndicator'", OnboardingPageIndicatorView.class);
    }

    @Override
    public void unbind() {
        OnboardingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pageIndicator = null;
    }
}
