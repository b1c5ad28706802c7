/*
 * Binds OnboardingWelcomeFragment's title, description and button from source by id, and throws if
 * any view is missing or of another type. unbind leaves the fields in place.
 */
package com.tordetor.android.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class OnboardingWelcomeFragment_ViewBinding implements Unbinder
{
    public OnboardingWelcomeFragment_ViewBinding(OnboardingWelcomeFragment target, View source)
    {
        target.title = Utils.findRequiredViewAsType(source, R.id.onboarding_welcome_title, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.onboarding_welcome_description, "field 'description'", TextView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.onboarding_welcome_button, "field 'button'", Button.class);
    }

    @Override
    public void unbind()
    {

    }
}
