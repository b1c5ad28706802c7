/*
 * Binds the onboarding points fragment's seven view fields to the views with matching ids under
 * the given root view: the labels, the point counts, the coin, the trophy and the button.
 */
package com.tordetor.android.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class OnboardingPointsFragment_ViewBinding implements Unbinder {
  /**
   * Each lookup uses findRequiredViewAsType, so a view that is missing from the layout or has
   * another type fails at once, with the quoted field name in the error message.
   */
  public OnboardingPointsFragment_ViewBinding(OnboardingPointsFragment target, View source) {
    target.jobStoryItem = Utils.findRequiredViewAsType(source, R.id.onboarding_points_share_job, "field 'jobStoryItem'", TextView.class);
    target.jobStoryPoints = Utils.findRequiredViewAsType(source, R.id.onboarding_points_share_job_points, "field 'jobStoryPoints'", TextView.class);
    target.jobStoryCoin = Utils.findRequiredViewAsType(source, R.id.onboarding_points_share_job_coin, "field 'jobStoryCoin'", ImageView.class);
    target.shareClickPoints = Utils.findRequiredViewAsType(source, R.id.onboarding_points_click_points, "field 'shareClickPoints'", TextView.class);
    target.applicationPoints = Utils.findRequiredViewAsType(source, R.id.onboarding_points_application_points, "field 'applicationPoints'", TextView.class);
    target.trophy = Utils.findRequiredViewAsType(source, R.id.onboarding_points_trophy, "field 'trophy'", ImageView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.onboarding_points_button, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
