/*
 * Looks up the content panel and goal text of a PendingGoalView by id; either lookup fails with an
 * exception naming the field if the view is missing or of another type.
 */
package com.tordetor.android.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class PendingGoalView_ViewBinding implements Unbinder {
    public PendingGoalView_ViewBinding(PendingGoalView target, View source) {
        target.content = Utils.findRequiredViewAsType(source, R.id.pending_goal_content, "field 'content'", LinearLayout.class);
        target.pendingGoal = Utils.findRequiredViewAsType(source, R.id.pending_goal, "field 'pendingGoal'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
