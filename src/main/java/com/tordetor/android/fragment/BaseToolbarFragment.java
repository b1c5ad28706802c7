package com.tordetor.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.model.Gamification;
import com.tordetor.android.model.User;
import com.tordetor.android.remoting.ApiClient;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.social.event.ShareSelectedEvent;
import com.tordetor.android.util.StartupFinishedEvent;
import com.tordetor.android.util.PointsUpdatedEvent;
import com.tordetor.android.util.SecurePreferences;
import com.tordetor.android.util.UnseenNotificationPresenter;

import icepick.Icepick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment with an optional toolbar that loads its data once the application is ready.
 */
public abstract class BaseToolbarFragment extends Fragment {
    protected ApiClient remoteService;
    protected TordetorApplication application;
    protected UnseenNotificationPresenter notificationPresenter;

    protected Toolbar toolbar;

    /////////////////////////////
    // Toolbar-specific overrides & abstract methods
    /////////////////////////////
    /**
     * @return Whether this fragment shows a toolbar.
     */
    protected boolean hasToolbar() { return true; }

    /**
     * Holds the latest refreshPoints request, so that starting a new one cancels the previous one
     * and at most one points fetch is in flight.
     */
    private retrofit2.Call pendingCall;

    /**
     * Fragments that do show the toolbar are required to define its title.
     * @return The R.string for all toolbar titles.
     */
    protected abstract int getTitleRes();

    /**
     * Opportunity to display content after the user logged in.
     */
    protected abstract void loadData();

    /**
     * Hook that runs right after every loadData call, both on view creation and on a true
     * StartupFinishedEvent. It is empty by default.
     */
    protected void onLoaded() { }

    // Restore state and register with the event bus.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
        EventBus.getDefault().register(BaseToolbarFragment.this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(BaseToolbarFragment.this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        this.application = (TordetorApplication) getContext().getApplicationContext();
        this.remoteService = ApiClient.requireInstance();
        this.notificationPresenter = new UnseenNotificationPresenter(this.application, this);

        // The toolbar is set up before loadData runs, so when hasToolbar is true the toolbar field
        // is already assigned during loading.
        setupToolbarIfNeeded(view);

        // Remove any leftover share dialog.
        removeShareDialog();

        // Otherwise loadData and onLoaded both wait for a StartupFinishedEvent carrying true. onLoaded
        // always follows loadData.
        if (this.application.isInitialized()) {
            loadData();
            onLoaded();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartupFinishedEvent event) {
        if (event.getValue()) {
            loadData();
            onLoaded();
        }
    }

    /**
     * Remove the DialogFragment associated with share contents.
     */
    private void removeShareDialog() {
        // Nothing is removed when no fragment is found for the "tordetor.ShareDialog" tag.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("tordetor.ShareDialog");
        if (fragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitNow();
        }
    }

    /**
     * Show or hide the app bar and set up the toolbar if this fragment has one.
     *
     * @param view Some parent view that may or may not have a toolbar within it.
     */
    private void setupToolbarIfNeeded(View view) {
        // A layout without R.id.appbar is allowed. A fragment whose hasToolbar returns true must
        // contain R.id.toolbar, because setupToolbar uses the field directly.
        View appBar = view.findViewById(R.id.appbar);
        if (appBar != null) {
            appBar.setVisibility(this.hasToolbar() ? View.VISIBLE : View.GONE);
        }
        if (this.hasToolbar()) {
            toolbar = view.findViewById(R.id.toolbar);
            this.setupToolbar();
        }
    }

    /**
     * Whether the share was started from this fragment's activity.
     */
    private boolean isOwnerSelf() {
        // Compares against the simple class name that ShareLinkCallback stored. Two activities
        // with the same simple name in different packages therefore count as the same owner.
        String activityName = getActivity().getClass().getSimpleName();
        return SecurePreferences.getInstance().getShareParentActivityName().equals(activityName);
    }

    /////////////////////////////
    // Helper view manipulation methods
    /////////////////////////////
    public Gamification getGamification() {
        return application.getCurrentUser().getGamification();
    }

    // Fetch the current user again and publish the updated points.
    public void refreshPoints() {
        // Do not track points at all if not logged in anyway.
        if (!this.application.isLoggedIn()) {
            return;
        }

        // Cancel any previous request.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        // Only the points of the fetched user are copied into the cached user; its other fields
        // stay unchanged.
        pendingCall = this.remoteService.fetchUserInFragment(this, new Callback<User>() {
            @Override
            public void onSuccess(User user) {
                // The cached points are updated before the PointsUpdatedEvent is posted, so subscribers
                // that read getGamification see the new value.
                int points = user.getGamification().getPoints();
                BaseToolbarFragment.this.application.getCurrentUser().getGamification().setPoints(points);
                EventBus.getDefault().post(new PointsUpdatedEvent(points));
            }

            // On failure, post the locally known points.
            @Override
            public void onError(com.tordetor.android.model.Error error) {
                // Subscribers receive a PointsUpdatedEvent whether the fetch succeeds or fails.
                EventBus.getDefault().post(new PointsUpdatedEvent(BaseToolbarFragment.this.getGamification().getPoints()));
            }

            @Override
            public void onComplete() { }
        });
    }

    /**
     * Modify the toolbar behavior as needed. A given fragment may or may not have one.
     */
    protected void setupToolbar() {
        // Set the toolbar with the title.
        AppCompatActivity activity = (AppCompatActivity) this.getActivity();
        activity.setSupportActionBar(toolbar);

        ActionBar actionBar = activity.getSupportActionBar();
        com.google.common.base.Preconditions.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setTitle(this.getTitleRes());
        toolbar.setTitleTextColor(this.getResources().getColor(R.color.textColorPrimary));
    }

    /////////////////////////////
    // Social capabilities & callbacks
    /////////////////////////////
    public boolean isSignedIn() { return this.application.isLoggedIn(); }

    /**
     * Implicit activity intent to open the chooser.
     *
     * @param link The link to share.
     * @param source Where the share was started from.
     */
    public void shareReferral(String link, String source) {
        // Does nothing when either the link or the source is null or empty.
        if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(source)) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, link);
            shareIntent.setType("text/plain");

            // OfferListFragment.onActivityResult matches request code 1493 to show the thank-you screen. This
            // chooser has no IntentSender, so ShareSelectionReceiver is not notified.
            int requestCode = 1493;
            Intent sendIntent = Intent.createChooser(shareIntent, "Refer someone link");
            startActivityForResult(sendIntent, requestCode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareSelectedEvent event) {
        // Points are always refreshed; notifications only when this activity started the share.
        this.refreshPoints();

        if (this.isOwnerSelf()) {
            this.notificationPresenter.refresh();
        }
    }

    public boolean onBackPressed() {
        return false;
    }
}
