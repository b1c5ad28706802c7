package com.tordetor.android.activity;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.tordetor.android.R;

public class ChangeGoalActivity_ViewBinding implements Unbinder {
    /**
     * Binds toolbar, goal_list and goal_save_button from the given view. These ids must exist in
     * activity_change_goal.
     */
    public ChangeGoalActivity_ViewBinding(ChangeGoalActivity target, View view) {
        target.toolbar = c_2.c(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.incentivesRecycler = c_2.c(view, R.id.goal_list, "field 'incentivesRecycler'", RecyclerView.class);
        target.saveButton = c_2.c(view, R.id.goal_save_button, "field 'saveButton'", Button.class);
    }


}
