/*
 * Final onboarding page that shows how many points each action earns, using values from the
 * gamification config, and tints the trophy and button with the tenant's branding colour. loadData
 * sets the first row's label according to whether employee advocacy and jobs are on, writes the
 * three point counts and wires the button to close the onboarding activity. onAttach rejects any
 * host that isn't OnboardingActivity, which is what lets the button's click handler cast
 * getActivity() without a check.
 */
package com.tordetor.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tordetor.android.R;
import com.tordetor.android.activity.OnboardingActivity;
import com.tordetor.android.model.GamificationConfig;
import com.tordetor.android.util.ColorTinter;

public class OnboardingPointsFragment extends BaseToolbarFragment {

  @BindView(R.id.onboarding_points_share_job)
  TextView jobStoryItem;
  @BindView(R.id.onboarding_points_share_job_points)
  TextView jobStoryPoints;
  @BindView(R.id.onboarding_points_share_job_coin)
  ImageView jobStoryCoin;
  @BindView(R.id.onboarding_points_click_points)
  TextView shareClickPoints;
  @BindView(R.id.onboarding_points_application_points)
  TextView applicationPoints;
  @BindView(R.id.onboarding_points_trophy)
  ImageView trophy;
  @BindView(R.id.onboarding_points_button)
  Button button;

  private void setupButton() {
    ColorTinter.setButtonColor(button, application.getTenant().getBrandingColorInt());
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((OnboardingActivity) getActivity()).dismiss();
      }
    });
  }

  /**
   * Picks the label from two flags: both on gives the combined job-and-stories text, only one on
   * picks that one's text, and with neither the whole row (label, points and coin) is hidden.
   */
  private void bindJobStory() {
    boolean hasEmployeeAdvocacy = application.getTenant().hasEmployeeAdvocacy();
    boolean jobsEnabled = application.getGamificationConfig().isJobsEnabled();

    if (hasEmployeeAdvocacy && jobsEnabled) {
      jobStoryItem.setText(R.string.onboarding_points_earn_job_stories);

    } else if (hasEmployeeAdvocacy) {
      jobStoryItem.setText(R.string.onboarding_points_earn_stories);

    } else if (jobsEnabled) {
      jobStoryItem.setText(R.string.onboarding_points_earn_job);

    } else {
      jobStoryItem.setVisibility(View.GONE);
      jobStoryPoints.setVisibility(View.GONE);
      jobStoryCoin.setVisibility(View.GONE);
    }
  }

  private void bindPoints() {
    GamificationConfig gamificationConfig = application.getGamificationConfig();
    // Point values are rendered as plain decimal strings; the share points text is set even when
    // bindJobStory has hidden its row.
    jobStoryPoints.setText(String.valueOf(gamificationConfig.getSharePoints()));
    shareClickPoints.setText(String.valueOf(gamificationConfig.getShareViewPoints()));
    applicationPoints.setText(String.valueOf(gamificationConfig.getApplicationPoints()));
  }

  @Override
  protected int getTitleRes() {
    return 0;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_onboarding_points, container, false);
  }

  @Override
  protected void loadData() {
    bindJobStory();
    bindPoints();
    ColorTinter.tintImageView(trophy, application.getTenant().getBrandingColorInt());
    setupButton();
  }

  @Override
  protected boolean hasToolbar() {
    return false;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Fails at attach time with a ClassCastException naming the required class, rather than later
    // when the button's cast runs.
    if (!(context instanceof OnboardingActivity)) {
      throw new ClassCastException("Wrong parent activity! Parent activity must be an instance of: "
          + OnboardingActivity.class);
    }
  }
}
