/*
 * Binds OnboardingSelectGoalFragment's five view fields from an inflated layout: the constructor
 * finds each view in source by id and assigns it to the matching field of target. unbind is empty,
 * so the fields stay set after it is called.
 */
package com.tordetor.android.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;
import com.tordetor.android.R;
import com.tordetor.android.view.TordetorLoadingView;

public class OnboardingSelectGoalFragment_ViewBinding implements Unbinder
{
    public OnboardingSelectGoalFragment_ViewBinding(OnboardingSelectGoalFragment target, View source)
    {
        // Butterknife's findRequiredViewAsType throws if the id is missing from source or the view
        // has another type. The quoted text names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.onboarding_select_goal_title, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.onboarding_select_goal_description, "field 'description'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.onboarding_select_goal_recycler, "field 'recycler'", RecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.onboarding_select_goal_loading_view, "field 'loadingView'", TordetorLoadingView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.onboarding_select_goal_button, "field 'button'", ActionProcessButton.class);
    }

    @Override
    public void unbind()
    {

    }
}
