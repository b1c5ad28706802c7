/*
 * Looks up the ten views that MyGoalView reads and writes, from the containers and score texts to
 * the progress bar and both buttons. It stores each one, cast to its declared type, in the
 * matching field. It attaches no listeners, since MyGoalView sets the claim and change button
 * listeners itself.
 */
package com.tordetor.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class MyGoalView_ViewBinding implements Unbinder {
  public MyGoalView_ViewBinding(MyGoalView target, View source) {
    target.approvalContainer = Utils.findRequiredViewAsType(source, R.id.goal_approval_container, "field 'approvalContainer'", LinearLayout.class);
    target.scoreContainer = Utils.findRequiredViewAsType(source, R.id.goal_score_container, "field 'scoreContainer'", LinearLayout.class);
    target.currentScore = Utils.findRequiredViewAsType(source, R.id.goal_current_score, "field 'currentScore'", TextView.class);
    target.scoresDelimiter = Utils.findRequiredViewAsType(source, R.id.goal_scores_delimiter, "field 'scoresDelimiter'", TextView.class);
    target.targetScore = Utils.findRequiredViewAsType(source, R.id.goal_target_score, "field 'targetScore'", TextView.class);
    // The cast fails with an error naming the field if the layout declares a different type at
    // this id.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.goal_progress_bar, "field 'progressBar'", ScoreProgressBar.class);
    target.noGoalSelected = Utils.findRequiredViewAsType(source, R.id.goal_no_goal, "field 'noGoalSelected'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.goal_description, "field 'description'", TextView.class);
    target.claimButton = Utils.findRequiredViewAsType(source, R.id.goal_claim_button, "field 'claimButton'", Button.class);
    target.changeButton = Utils.findRequiredViewAsType(source, R.id.goal_change_button, "field 'changeButton'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
