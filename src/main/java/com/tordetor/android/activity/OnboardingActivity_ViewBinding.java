package com.tordetor.android.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;
import com.tordetor.android.view.OnboardingPageIndicatorView;

public class OnboardingActivity_ViewBinding implements Unbinder {
    /**
     * Binds the page dots from onboarding_page_indicator; the pages themselves go into
     * onboarding_container, which is not bound.
     */
    public OnboardingActivity_ViewBinding(OnboardingActivity target, View source) {
        target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.onboarding_page_indicator,
                "field 'pageIndicator'", OnboardingPageIndicatorView.class);
    }

    @Override
    public void unbind() {
    }
}
