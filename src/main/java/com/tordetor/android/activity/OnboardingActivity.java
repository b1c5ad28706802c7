package com.tordetor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordetor.android.R;
import com.tordetor.android.fragment.OnboardingPointsFragment;
import com.tordetor.android.fragment.OnboardingSelectGoalFragment;
import com.tordetor.android.fragment.OnboardingWelcomeFragment;
import com.tordetor.android.model.UnseenNotification;
import com.tordetor.android.model.User;
import com.tordetor.android.remoting.ApiClient;
import com.tordetor.android.remoting.NoOpCallback;
import com.tordetor.android.util.StartupFinishedEvent;
import com.tordetor.android.view.OnboardingPageIndicatorView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Onboarding started by an onboarding notification: welcome, then the choice of a goal, then how
 * points are earned. Each page comes on the back stack of the one before, so Back returns a page;
 * Back on the welcome page leaves without marking the notification seen. Without goal selection
 * (gamification off) there is only the welcome page, whose button then closes the onboarding.
 */
public class OnboardingActivity extends TordetorActivity {

    private static final String EXTRA_NOTIFICATION_ID = "notificationId";
    private static final String EXTRA_ONBOARDING_TYPE = "onboardingType";
    private static final int PAGE_COUNT = 3;

    @BindView(R.id.onboarding_page_indicator)
    OnboardingPageIndicatorView pageIndicator;

    public static Intent createIntent(Context context, String notificationId,
                                      UnseenNotification.NotificationType onboardingType) {
        com.google.common.base.Preconditions.checkNotNull(onboardingType);
        Intent intent = new Intent(context, OnboardingActivity.class);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        intent.putExtra(EXTRA_ONBOARDING_TYPE, onboardingType);
        return intent;
    }

    /**
     * ONBOARDING_NEW or ONBOARDING_EXISTING, as the notification said; the goal page words its
     * texts after it.
     */
    public UnseenNotification.NotificationType getOnboardingType() {
        return (UnseenNotification.NotificationType) getIntent().getSerializableExtra(EXTRA_ONBOARDING_TYPE);
    }

    /**
     * The goal page, or the end of the onboarding when the tenant has no goal selection.
     */
    public void showSelectGoalPage() {
        if (application.hasGoalSelection()) {
            showPage(new OnboardingSelectGoalFragment());
        } else {
            dismiss();
        }
    }

    public void showPointsPage() {
        showPage(new OnboardingPointsFragment());
    }

    /**
     * Marks the onboarding notification seen for the current user and closes the onboarding. The
     * request outlives the screen; its result is not needed.
     */
    public void dismiss() {
        String notificationId = getIntent().getStringExtra(EXTRA_NOTIFICATION_ID);
        User user = application.getCurrentUser();
        if (notificationId != null && user != null) {
            ApiClient.requireInstance().markNotificationAsSeen(this, user.getId(), notificationId, new NoOpCallback());
        }
        finish();
    }

    private void showPage(Fragment page) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                        android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.onboarding_container, page)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The page shown is the depth of the back stack. One page only (no goal selection) shows no
     * dots; the dots take the tenant's colour once it is known.
     */
    private void updatePageIndicator() {
        int pageCount = application.hasGoalSelection() ? PAGE_COUNT : 1;
        pageIndicator.setIndicatorCount(pageCount);
        pageIndicator.setActive(Math.min(getSupportFragmentManager().getBackStackEntryCount(), pageCount - 1));
        pageIndicator.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
        if (application.getTenant() != null) {
            pageIndicator.setColors(application.getTenant().getBrandingColorInt(),
                    getResources().getColor(R.color.background));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        ButterKnife.bind(this);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.onboarding_container, new OnboardingWelcomeFragment())
                    .commit();
        }
        getSupportFragmentManager().addOnBackStackChangedListener(this::updatePageIndicator);
        updatePageIndicator();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartupFinishedEvent event) {
        super.onEvent(event);

        if (event.getValue()) {
            updatePageIndicator();
        }
    }
}
