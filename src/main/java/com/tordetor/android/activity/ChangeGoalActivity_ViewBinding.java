/*
 * Assigns toolbar, incentivesRecycler and saveButton for ChangeGoalActivity by id. Each lookup
 * throws, naming the field, if the view is missing or has another type, and unbind clears nothing.
 */
package com.tordetor.android.activity;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class ChangeGoalActivity_ViewBinding implements Unbinder {
    public ChangeGoalActivity_ViewBinding(ChangeGoalActivity target, View view) {
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.incentivesRecycler = Utils.findRequiredViewAsType(view, R.id.goal_list, "field 'incentivesRecycler'", RecyclerView.class);
        target.saveButton = Utils.findRequiredViewAsType(view, R.id.goal_save_button, "field 'saveButton'", Button.class);
    }

    @Override
    public void unbind() {
    }

}
