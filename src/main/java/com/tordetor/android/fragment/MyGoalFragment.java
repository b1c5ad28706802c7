/*
 * Shows the user's goal, badges and leaderboard on one swipe-to-refresh screen, and each of the
 * three is loaded by its own remote call. refresh cancels the kept incentive and badge calls,
 * clears the shared emptyPending flag, locks the loading view and starts all three loads. Each
 * section that succeeds calls setLoadingState(false), which releases the loading view. Errors and
 * the empty message go to the loading view only while it still holds a lock, and tapping the
 * message runs refresh again. Claiming an incentive, changing the goal through ChangeGoalActivity
 * and opening the full leaderboard are driven by listener callbacks from the goal and leaderboard
 * views.
 */
package com.tordetor.android.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.tordetor.android.R;
import com.tordetor.android.activity.ChangeGoalActivity;
import com.tordetor.android.activity.FullLeaderboardActivity;
import com.tordetor.android.adapter.BadgeAdapter;
import com.tordetor.android.model.Badge;
import com.tordetor.android.model.Error;
import com.tordetor.android.model.Incentive;
import com.tordetor.android.model.Leaderboard;
import com.tordetor.android.model.UserIncentive;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.util.PointsUpdatedEvent;
import com.tordetor.android.view.MyGoalView;
import com.tordetor.android.view.TordetorLoadingView;
import com.tordetor.android.view.leaderboard.LeaderBoardView;
import com.tordetor.android.view.leaderboard.LeaderboardClickListener;

import com.google.common.collect.Lists;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGoalFragment extends BaseToolbarFragment
        implements SwipeRefreshLayout.OnRefreshListener, MyGoalView.GoalChangeListener, LeaderboardClickListener {

    /**
     * Request code that ties the ChangeGoalActivity launch in onChangeGoal to its result in
     * onActivityResult.
     */
    private static final int REQUEST_NEW_GOAL = 6845;

    @BindView(R.id.my_goal_loading)
    TordetorLoadingView loadingView;
    @BindView(R.id.my_goal_refresher)
    SwipeRefreshLayout refresher;
    @BindView(R.id.my_goal_card)
    CardView myGoalCard;
    @BindView(R.id.my_goal_tile)
    MyGoalView myGoalView;
    @BindView(R.id.my_goal_badges)
    TextView badgeTitle;
    @BindView(R.id.my_goal_badges_recycler)
    RecyclerView badgesRecycler;
    @BindView(R.id.leaderboard_card)
    CardView leaderBoardCard;
    @BindView(R.id.leaderboard)
    LeaderBoardView leaderBoardView;
    // Set when a section has nothing to show, so the empty message can be displayed
    private AtomicBoolean emptyPending = new AtomicBoolean();
    /**
     * Handles of the in-flight incentive and badge calls, kept so the next refresh can cancel
     * them; null when that section is disabled.
     */
    private retrofit2.Call incentivesRequest;
    private retrofit2.Call badgesRequest;
    private ProgressDialog progressDialog;
    /**
     * Sorted copy of the last leaderboard shown, replaced on each showLeaderboard call.
     */
    private List<Leaderboard> leaderboards = Lists.newArrayList();

    /**
     * progressDialog stays null until the first claim, so the null check makes dismissal harmless
     * before any claim.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Installs an empty BadgeAdapter; BadgesCallback later casts getAdapter() back to
     * BadgeAdapter, so this must run before the first badges response.
     */
    private void setupBadges() {
        BadgeAdapter adapter = new BadgeAdapter(application);
        badgesRecycler.setAdapter(adapter);
        badgesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Loading counts as in progress while the loading view holds a lock; setLoadingState(false)
     * releases all of them.
     */
    private boolean isLoading() {
        return this.loadingView.isLoadingLocked();
    }

    /**
     * When badges are turned off in the gamification config, no call is made, the section is
     * marked empty and null is returned for refresh to store.
     */
    private retrofit2.Call loadBadges() {
        if (!application.getGamificationConfig().isBadgesEnabled()) {
            emptyPending.set(true);
            return null;
        }

        return remoteService.fetchBadges(this, application.getCurrentUser().getId(), new BadgesCallback());
    }

    private void loadLeaderboard() {
        // Both login and the leaderboard flag are needed; otherwise the card is hidden without a
        // request, and the call is not kept for cancelling.
        if (application.isLoggedIn() && application.getGamificationConfig().isLeaderBoardEnabled()) {
            remoteService.fetchLeaderboard(application.getTenant().getId(), new LeaderboardCallback());
        } else {
            setLeaderboardVisible(false);
        }
    }

    private retrofit2.Call loadIncentives() {
        // Without goal selection, no call is made, the section is marked empty and null is
        // returned.
        if (!application.hasGoalSelection()) {
            emptyPending.set(true);
            return null;
        }

        return remoteService.fetchUserIncentives(this, application.getTenant().getId(), application.getCurrentUser().getId(),
                new IncentivesCallback());
    }

    /**
     * Entering the loading state hides all three sections first; in both cases the pull-to-refresh
     * spinner is stopped.
     */
    private void setLoadingState(boolean loading) {
        if (loading) {
            loadingView.setLoadingMessage(R.string.generic_loading_message);
            loadingView.setLoading(true);
            setMyGoalVisible(false);
            setBadgesVisible(false);
            setLeaderboardVisible(false);

        } else {
            loadingView.releaseAllLocks();
        }
        refresher.setRefreshing(false);
    }

    private void showClaimError(Error error) {
        dismissProgress();
        Toast.makeText(getContext(), error.getLocalizedErrorMessage(getContext(), R.string.my_goal_claim_error), Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Shows the empty message once per raise of the flag: it needs a held loading lock and a
     * raised emptyPending, then lowers the flag. Example: with goal selection off, loadIncentives
     * raises the flag during refresh; if badges then arrive empty, setBadgesVisible(false) runs
     * this while still loading and the empty message appears.
     */
    private void showEmptyIfNeeded() {
        if (isLoading() && emptyPending.get()) {
            emptyPending.set(false);
            showError(getString(R.string.home_error_empty));
        }
    }

    /**
     * The dialog is non-cancelable, so it stays up until a claim callback dismisses it; each claim
     * replaces the stored reference.
     */
    private void showClaimProgress(int stringResId) {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(stringResId));
        progressDialog.show();
    }

    private void setBadgesVisible(boolean visible) {
        badgeTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        badgesRecycler.setVisibility(visible ? View.VISIBLE : View.GONE);
        showEmptyIfNeeded();
    }

    private void setLeaderboardVisible(boolean visible) {
        leaderBoardCard.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setMyGoalVisible(boolean visible) {
        myGoalCard.setVisibility(visible ? View.VISIBLE : View.GONE);
        showEmptyIfNeeded();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the goal-change request is handled; the chosen incentive comes
        // back as the serializable extra_incentive extra and replaces the tile's goal.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_NEW_GOAL) {
            myGoalView.showGoal((UserIncentive) data.getSerializableExtra("extra_incentive"));

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void refresh() {
        notificationPresenter.refresh();
        refreshPoints();

        // Earlier incentive and badge calls are cancelled before new ones replace their handles.
        if (incentivesRequest != null) {
            incentivesRequest.cancel();
        }

        if (badgesRequest != null) {
            badgesRequest.cancel();
        }

        // The flag is cleared before setLoadingState(true), because its setMyGoalVisible(false)
        // runs showEmptyIfNeeded; a stale flag would otherwise show the empty message at the start
        // of a refresh.
        emptyPending.set(false);
        setLoadingState(true);
        // These loads may raise emptyPending again when their section is disabled.
        incentivesRequest = loadIncentives();
        badgesRequest = loadBadges();
        loadLeaderboard();
    }

    protected void showError(String msg) {
        // Tapping the error message starts a full refresh.
        loadingView.showErrorMessage(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    @Override
    protected int getTitleRes() {
        return R.string.menu_achievements;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_goal, container, false);
    }

    public void showLeaderboard(List<Leaderboard> leaderboards) {
        // Copies before sorting so the caller's list is left untouched; entries are ordered by
        // ascending rank, e.g. ranks 3, 1, 2 become 1, 2, 3.
        this.leaderboards = Lists.newArrayList(leaderboards);
        this.leaderboards.sort(Comparator.comparingInt(Leaderboard::getRank));
        int userId = application.getCurrentUser().getId();
        leaderBoardView.showEntries(this.leaderboards, userId);
        leaderBoardView.setOnLeaderboardClickListener(this);
        setLeaderboardVisible(true);
    }

    /**
     * The dialog is dismissed in onComplete and on each outcome; dismissProgress skips only a null
     * dialog. On success the claimed incentive is shown as pending, and points and notificationPresenter are
     * refreshed.
     */
    @Override
    public void onClaim(UserIncentive incentive) {
        showClaimProgress(R.string.my_goal_claim_message);
        remoteService.claimIncentive(this, incentive, application.getTenant().getId(), application.getCurrentUser().getId(),
                new Callback<Incentive>() {
            @Override
            public void onComplete() {
                dismissProgress();
            }

            @Override
            public void onError(Error error) {
                showClaimError(error);
            }

            @Override
            public void onSuccess(Incentive incentive) {
                dismissProgress();
                myGoalView.showNoGoal();
                myGoalView.addPendingGoal(incentive.getTitle(getContext()));
                refreshPoints();
                notificationPresenter.refresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onChangeGoal() {
        startActivityForResult(ChangeGoalActivity.createIntent(getContext()), REQUEST_NEW_GOAL);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PointsUpdatedEvent event) {
        myGoalView.setCurrentScore(event.getValue());
    }

    @Override
    public void onFullLeaderboardClick() {
        // A refresh token is fetched first and handed to FullLeaderboardActivity; on error nothing
        // opens and no message is shown.
        remoteService.fetchRefreshToken(getActivity(), new Callback<String>() {
            @Override
            public void onSuccess(String refreshToken) {
                startActivity(FullLeaderboardActivity.createIntent(getActivity(), refreshToken));
            }

            @Override
            public void onError(Error error) {
                // no-op
            }

            @Override
            public void onComplete() {
                // no-op
            }
        });
    }

    @Override
    protected void loadData() {
        // Listeners and the badge adapter are set up before refresh so that the first callbacks
        // find them in place.
        refresher.setOnRefreshListener(this);
        myGoalView.setGoalChangeListener(this);
        setupBadges();
        refresh();
    }

    class LeaderboardCallback implements Callback<List<Leaderboard>> {

        @Override
        public void onComplete() {
            setLeaderboardVisible(false);
        }

        @Override
        public void onError(Error error) {
            // Errors replace the screen only while it is still loading; once some section has
            // succeeded, a leaderboard failure only hides its card.
            if (isLoading()) {
                showError(error.getLocalizedErrorMessage(getContext(), R.string.home_error_empty));
            }
            setLeaderboardVisible(false);
        }

        @Override
        public void onSuccess(List<Leaderboard> leaderboards) {
            showLeaderboard(leaderboards);
            setLoadingState(false);
        }
    }

    class IncentivesCallback implements Callback<List<UserIncentive>> {
        @Override
        public void onComplete() {
            // no-op
        }

        @Override
        public void onError(Error error) {
            // As with the leaderboard, the error is shown only while loading; after another
            // section has rendered, this failure leaves the screen as it is.
            if (isLoading()) {
                showError(error.getLocalizedErrorMessage(getContext(), R.string.home_error_empty));
            }
        }

        @Override
        public void onSuccess(List<UserIncentive> incentives) {
            // A null list hides the goal card, and emptyPending is raised after the hide, so a
            // later visibility change made while loading acts on it. A non-null list, even an
            // empty one, counts as content and ends loading.
            if (incentives == null) {
                setMyGoalVisible(false);
                emptyPending.set(true);
                return;
            }
            emptyPending.set(false);
            setMyGoalVisible(true);
            myGoalView.setIncentives(incentives);
            setLoadingState(false);
        }
    }

    class BadgesCallback implements Callback<List<Badge>> {
        @Override
        public void onError(Error error) {
            if (isLoading()) {
                showError(error.getLocalizedErrorMessage(getContext(), R.string.home_error_empty));
            }
        }

        @Override
        public void onComplete() {
            // no-op
        }

        @Override
        public void onSuccess(List<Badge> badges) {
            // Null and empty both count as no badges: the section is hidden and flagged empty.
            // Otherwise the flag is lowered, the list goes to the adapter installed by setupBadges
            // and loading ends.
            if (badges == null || badges.isEmpty()) {
                setBadgesVisible(false);
                emptyPending.set(true);
                return;
            }
            emptyPending.set(false);
            setBadgesVisible(true);
            ((BadgeAdapter) badgesRecycler.getAdapter()).setBadges(badges);
            setLoadingState(false);
        }
    }
}
