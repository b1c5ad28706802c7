/*
 * Keeps a queue of the current user's unseen notifications and shows them one dialog at a time
 * through an activity's or a fragment's fragment manager. refresh starts the fetch; the fetch
 * callback merges new items, sorts them by type precedence and calls showNextNotification, which
 * dispatches on the type of the head item. Dialogs report back through onConfirmed or onDismissed.
 * These remove the shown ids, marking them seen on the server only when confirmed, and then either
 * refetch, if a claim happened meanwhile, or show the next head. The queue and both flags are
 * guarded by one lock.
 */
package com.tordetor.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.activity.OnboardingActivity;
import com.tordetor.android.fragment.AlertsDialogFragment;
import com.tordetor.android.fragment.BadgePopUpDialogFragment;
import com.tordetor.android.fragment.CancellableDialogFragment;
import com.tordetor.android.fragment.ClaimPopUpDialogFragment;
import com.tordetor.android.model.Badge;
import com.tordetor.android.model.UnseenNotification;
import com.tordetor.android.model.UnseenNotificationParameters;
import com.tordetor.android.model.User;
import com.tordetor.android.model.UserIncentive;
import com.tordetor.android.model.local.Alert;
import com.tordetor.android.remoting.ApiClient;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.remoting.NoOpCallback;

import com.google.common.collect.Lists;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Fetches the unseen notifications of the current user from the API and
 * presents them one after another (claim and badge popups, batched alerts,
 * onboarding).
 */
public class UnseenNotificationPresenter implements CancellableDialogFragment.ResultListener,
        ClaimPopUpDialogFragment.OnClaimedListener {

    /**
     * An error leaves the queue unchanged but still tries to show its head, so items already
     * queued keep appearing. A null or empty success changes nothing and shows nothing; otherwise
     * new items are merged and the head is shown, which is a no-op while an alerts dialog is up.
     */
    private Callback<List<UnseenNotification>> notificationsCallback = new Callback<List<UnseenNotification>>() {

        @Override
        public void onError(com.tordetor.android.model.Error error) {
            showNextNotification();
        }

        @Override
        public void onSuccess(List<UnseenNotification> notifications) {
            if (notifications != null && !notifications.isEmpty()) {
                addNotifications(notifications);
                showNextNotification();
            }
        }

        @Override
        public void onComplete() {
        }
    };

    private TordetorApplication application;
    private ApiClient apiClient;

    /**
     * Set by onClaimed and consumed in removeNotifications, so the queue is reloaded only
     * after the current dialog reports a result.
     */
    private boolean refreshPending;
    private boolean alertsShowing; // prevent trying to show more
    private final Object lock = new Object();
    /**
     * Pending items sorted by type precedence; index 0 is the item shown or being shown. It is
     * read and changed only while holding lock.
     */
    private List<UnseenNotification> notifications = new ArrayList<>();
    /**
     * The last fetch started by refresh, cancelled before refresh starts another.
     */
    private Call pendingRequest;
    /**
     * Exactly one of activity and fragment is set, depending on the constructor. Every API call
     * and the onboarding launch pick the activity-scoped or fragment-scoped variant by testing
     * activity != null.
     */
    private final AppCompatActivity activity;
    private final Fragment fragment;
    /**
     * The activity's support fragment manager or the fragment's child fragment manager; all
     * dialogs are added here.
     */
    private FragmentManager fragmentManager;

    public UnseenNotificationPresenter(@NonNull final TordetorApplication application,
                                       @NonNull final AppCompatActivity activity) {

        this.application = application;
        this.activity = activity;
        this.fragment = null;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.apiClient = ApiClient.requireInstance();
    }

    public UnseenNotificationPresenter(@NonNull final TordetorApplication application,
                                       @NonNull final Fragment fragment) {

        this.application = application;
        this.activity = null;
        this.fragment = fragment;
        this.fragmentManager = fragment.getChildFragmentManager();
        this.apiClient = ApiClient.requireInstance();
    }

    /**
     * Skips items the queue already contains, by equals, so a refetch while dialogs are pending
     * does not duplicate them, then re-sorts the whole queue by ascending precedence.
     * Collections.sort is stable, so precedences 3, 1, 1 become 1, 1, 3 with the two 1s kept in
     * arrival order.
     */
    private void addNotifications(@NonNull List<UnseenNotification> newNotifications) {
        synchronized (lock) {
            for (UnseenNotification notification : newNotifications) {
                if (!notifications.contains(notification)) {
                    // only do this if we don't still have the notification in the pile
                    notifications.add(notification);
                }
            }

            // sort the notifications by the precedence of their type
            Collections.sort(notifications, new Comparator<UnseenNotification>() {
                public int compare(UnseenNotification a, UnseenNotification b) {
                    return Integer.compare(a.getNotificationType().getPrecedence(),
                                           b.getNotificationType().getPrecedence());
                }
            });
        }
    }

    /*
     * Collect the alerts (all the leading contiguous share/points alerts)
     * into a list, remember which ids they came from, and show the resulting
     * collection of alerts.
     */
    private void showAlerts(@NonNull FragmentManager fragmentManager) {
        List<Alert> alerts = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        // Reached only when the head is a share or points alert, so at least one alert is built.
        // The ids are collected in the same order as the alerts, and the items stay queued until
        // the dialog reports these ids back.
        for (UnseenNotification notification : notifications) {
            if (notification.getNotificationType().equals(UnseenNotification.NotificationType.SHARE_ALERT)) {
                // handle sharing alert
                ids.add(notification.getId());
                alerts.add(buildShareAlert(notification));

            } else if (notification.getNotificationType().equals(UnseenNotification.NotificationType.POINTS_ALERT)) {
                // handle points earned alert
                ids.add(notification.getId());
                alerts.add(buildPointsAlert(notification));

            } else {
                // stop at the first notification of another type
                break;
            }
        }

        // present the collection of notifications
        showAlertsDialog(fragmentManager, ids, alerts);
    }

    private void showBadgePopup(@NonNull FragmentManager fragmentManager,
                                @NonNull UnseenNotification notification,
                                @NonNull String notificationId) {

        int iconId, titleId, descriptionId;
        // The four named badge types get their own icon, title and description; every other value
        // falls to the default ambassador resources.
        Badge.BadgeType badgeType = Badge.BadgeType.fromString(notification.getParameters().getBadgeType());

        switch (badgeType) {
            case STORYTELLER:
                iconId = R.drawable.storyteller_full;
                titleId = R.string.popup_storyteller_title;
                descriptionId = R.string.popup_storyteller_description;
                break;

            case INFLUENCER:
                iconId = R.drawable.influencer_full;
                titleId = R.string.popup_influencer_title;
                descriptionId = R.string.popup_influencer_description;
                break;

            case TALENTSCOUT:
                iconId = R.drawable.talentscout_full;
                titleId = R.string.popup_talentscout_title;
                descriptionId = R.string.popup_talentscout_description;
                break;

            case RECRUITER:
                iconId = R.drawable.recruiter_full;
                titleId = R.string.popup_recruiter_title;
                descriptionId = R.string.popup_recruiter_description;
                break;

            default:
                iconId = R.drawable.ambassador_full;
                titleId = R.string.popup_ambassador_title;
                descriptionId = R.string.popup_ambassador_description;
                break;
        }

        // present the popup
        showDialog(fragmentManager, BadgePopUpDialogFragment.newInstance(notificationId,
                                                                         iconId,
                                                                         titleId,
                                                                         descriptionId),
                   "tordetor.ClaimPopupDialogFragment");
    }

    /**
     * Title and text are both formatted with the points earned since the last visit.
     */
    private Alert buildPointsAlert(@NonNull UnseenNotification notification) {
        Resources resources = application.getResources();
        String title = String.format(
                resources.getString(R.string.alert_points_earned),
                notification.getParameters().getPointsSinceLastVisit()
        );
        String text = String.format(
                resources.getString(R.string.alert_earned_points),
                notification.getParameters().getPointsSinceLastVisit()
        );
        return new Alert(title, text, true);
    }

    /**
     * Cases are tested in order and the first match wins: sharing without point eligibility, then
     * the weekly or monthly point limit, then the daily share limit, and only then the normal
     * points message. Only the last branch can pass true as the third Alert argument, and only
     * when points is not zero.
     */
    private Alert buildShareAlert(@NonNull UnseenNotification notification) {
        Resources resources = application.getResources();
        UnseenNotificationParameters params = notification.getParameters();
        String title, text;

        if (! params.getCanEarnPoints()) {
            // the simple case: a "thank you" without any information about
            // further points
            title = String.format(resources.getString(R.string.alert_share_thanks_name),
                                  params.getEmployeeName());
            text = resources.getString(R.string.alert_share_notice); // constant

            return new Alert(title, text, false);

        } else if (params.getPointLimitReached()) {
            // the weekly or monthly point limit is reached
            title = resources.getString(R.string.alert_0_points_earned); // constant
            // Only the exact string "month" picks the monthly text; any other value uses the
            // weekly text.
            if (params.getRewardedPointLimitRange().equals("month")) {
                text = String.format(resources.getString(R.string.alert_share_monthly_limit_reached),
                                     params.getRewardedPointLimit());
            } else {
                text = String.format(resources.getString(R.string.alert_share_weekly_limit_reached),
                                     params.getRewardedPointLimit());
            }

            return new Alert(title, text, false);
        }

        Alert result;
        if (params.getDailyLimitReached()) {
            // the daily share limit is reached; clicks may still earn points
            title = resources.getString(R.string.alert_0_points_earned); // constant
            text = String.format(resources.getString(R.string.alert_share_daily_limit),
                                 params.getDailyMaxSharePoints());
            // Appends a click hint to the daily-limit text: nothing for 0 points per click, the
            // singular sentence for 1, and the formatted count otherwise. For example, 3 gives the
            // daily text, a space and the click text with 3.
            if (params.getPointsPerClick() == 0) {
                // no more!
            } else if (params.getPointsPerClick() == 1) {
                text += " " + resources.getString(R.string.alert_share_click_still_1_point);
            } else {
                text += " " + String.format(resources.getString(R.string.alert_share_click_still_points),
                                            params.getPointsPerClick());
            }

            return new Alert(title, text, false);
        }

        // In the normal case the text depends on points per click and the title on points.
        // Example: points 5 and pointsPerClick 1 give the formatted title with 5, the one-point
        // click text and true; points 0 gives the thanks title with the employee name and false.
        if (params.getPointsPerClick() == 0) {
            // constant notice
            text = resources.getString(R.string.alert_share_notice);

        } else if (params.getPointsPerClick() == 1) {
            text = resources.getString(R.string.alert_share_click_1_point);

        } else {
            text = String.format(resources.getString(R.string.alert_share_click_points),
                                 params.getPointsPerClick());
        }

        if (params.getPoints() == 0) {
            title = String.format(resources.getString(R.string.alert_share_thanks_name),
                                  params.getEmployeeName());
            result = new Alert(title, text, false);

        } else if (params.getPoints() == 1) {
            title = resources.getString(R.string.alert_1_point_earned);
            result = new Alert(title, text, true);

        } else {
            // have some points!
            title = String.format(resources.getString(R.string.alert_points_earned),
                                  params.getPoints());
            result = new Alert(title, text, true);
        }

        return result;
    }

    /**
     * Rebuilds the queue without the given ids; ids that are not in the queue are ignored. Each
     * removed item is marked seen on the server only when sendApiResponse is true, which
     * onConfirmed passes and onDismissed does not. The NoOpCallback discards the result.
     * alertsShowing is cleared on any dialog result. If onClaimed was called since the last
     * result, the queue is refetched rather than advanced; the queue is kept, and addNotifications
     * skips items already in it.
     */
    private void removeNotifications(@NonNull List<String> ids,
                                     boolean sendApiResponse) {

        synchronized (lock) {
            alertsShowing = false;

            List<UnseenNotification> remaining = new ArrayList<>();
            for (UnseenNotification notification : notifications) {
                if (ids.contains(notification.getId())) {
                    // the item is removed; if desired, tell the server it was seen
                    if (sendApiResponse) {
                        if (activity != null) {
                            apiClient.markNotificationAsSeen(activity,
                                                             application.getCurrentUser().getId(),
                                                             notification.getId(),
                                                             new NoOpCallback());
                        } else {
                            apiClient.markNotificationAsSeenFromFragment(fragment,
                                                                         application.getCurrentUser().getId(),
                                                                         notification.getId(),
                                                                         new NoOpCallback());
                        }
                    }
                } else {
                    remaining.add(notification);
                }
            }
            notifications = remaining;

            if (refreshPending) {
                refresh();
                refreshPending = false;
            } else {
                showNextNotification();
            }
        }
    }

    /**
     * Drops every queued item equal to the given one without telling the server; used for
     * onboarding items and for claim items whose incentive cannot be used.
     */
    private void removeNotification(@NonNull UnseenNotification notification) {
        synchronized (lock) {
            Iterator<UnseenNotification> iterator = notifications.iterator();
            UnseenNotification current;
            while (iterator.hasNext()) {
                current = iterator.next();
                if (current.equals(notification)) {
                    iterator.remove();
                }
            }
        }
    }

    private void showAlertsDialog(@NonNull FragmentManager fragmentManager,
                                  @NonNull List<String> ids,
                                  @NonNull List<Alert> alerts) {
        showDialog(fragmentManager,
                   AlertsDialogFragment.newInstance(ids, Lists.newArrayList(alerts)),
                   "tordetor.AlertsDialogFragment");
    }

    /**
     * Registers this presenter as the claim listener too, so a claim sets refreshPending and the
     * queue is refetched once the popup reports its result.
     */
    private void showClaimPopup(@NonNull FragmentManager fragmentManager,
                                @NonNull UnseenNotification notification,
                                @NonNull UserIncentive incentive) {

        ClaimPopUpDialogFragment dialogFragment
            = ClaimPopUpDialogFragment.newClaimInstance(notification.getId(),
                                                        notification.getParameters()
                                                                    .getEmployeeName(),
                                                        incentive);
        dialogFragment.setListener(this);
        showDialog(fragmentManager, dialogFragment, "tordetor.ClaimPopupDialogFragment");
    }

    private void showClaimedPopup(@NonNull FragmentManager fragmentManager,
                                  @NonNull UnseenNotification notification) {
        CancellableDialogFragment dialogFragment
                = ClaimPopUpDialogFragment.newClaimedInstance(notification.getId(),
                                                              notification.getParameters().getEmployeeName());
        showDialog(fragmentManager, dialogFragment, "tordetor.ClaimPopupDialogFragment");
    }

    /**
     * Every dialog reports its result to this presenter, which is how the shown ids reach
     * onConfirmed or onDismissed and the queue moves on.
     */
    private void showDialog(@NonNull FragmentManager fragmentManager,
                            @NonNull CancellableDialogFragment dialogFragment,
                            @NonNull String tag) {
        dialogFragment.setResultListener(this);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(dialogFragment, tag);
        fragmentTransaction.commit();
    }

    private void showNextNotification() {
        synchronized (lock) {
            // Nothing is shown for an empty queue or while an alerts dialog is up.
            if (notifications == null || notifications.isEmpty() || alertsShowing) {
                return;
            }

            final UnseenNotification notification = notifications.get(0);
            final String notificationId = notification.getId();
            switch (notification.getNotificationType()) {
                case ACHIEVED_BADGE:
                    showBadgePopup(fragmentManager, notification, notificationId);
                    break;

                case CLAIMABLE_GOAL:
                    // The incentive is fetched asynchronously, so this case returns with the head
                    // still queued; IncentiveCallback then shows the claim popup or drops the item
                    // and moves on.
                    if (activity != null) {
                        apiClient.fetchActiveIncentive(activity,
                                                       application.getTenantConfig().getId(),
                                                       application.getCurrentUser().getId(),
                                                       new IncentiveCallback(fragmentManager, notification));
                    } else {
                        apiClient.fetchActiveIncentiveInFragment(fragment,
                                                                 application.getTenantConfig().getId(),
                                                                 application.getCurrentUser().getId(),
                                                                 new IncentiveCallback(fragmentManager, notification));
                    }
                    break;

                case CLAIMED_GOAL:
                    showClaimedPopup(fragmentManager, notification);
                    break;

                case POINTS_ALERT:
                    alertsShowing = true; // don't try to show multiple alerts!
                    showAlerts(fragmentManager);
                    break;

                case SHARE_ALERT:
                    // share and points alerts are batched into one dialog
                    alertsShowing = true; // don't try to show multiple alerts!
                    showAlerts(fragmentManager);
                    break;

                case ONBOARDING_NEW:
                case ONBOARDING_EXISTING:
                    final UnseenNotification.NotificationType notificationType = notification.getNotificationType();
                    // When the app is in the background, the onboarding item is skipped and the
                    // next one tried. The nested removeNotification and the recursive call
                    // re-enter the lock already held here, which Java monitors allow.
                    removeNotification(notification); // remove it so it is not shown again
                    if (application.isInForeground()) {
                        Context context = activity != null ? activity : fragment.getContext();
                        Intent onboardingIntent = OnboardingActivity.createIntent(context,
                                                                                  notificationId,
                                                                                  notificationType);
                        context.startActivity(onboardingIntent);
                    } else {
                        showNextNotification();
                    }
                    break;

                default:
                    // Any other type is dropped without being marked seen, and removeNotifications
                    // then moves on to the next item.
                    onDismissed(Lists.newArrayList(notification.getId()));
                    break;
            }
        }
    }

    @Override
    public void onConfirmed(@NonNull List<String> notificationIds) {
        removeNotifications(notificationIds, true);
    }

    @Override
    public void onClaimed() {
        // if in the middle of doing things with the current set of alerts, wait
        // for all of that to finish, so we don't break an in-progress set of
        // presentations!
        synchronized (lock) {
            refreshPending = true;
        }
    }

    @Override
    public void onDismissed(@NonNull List<String> notificationIds) {
        removeNotifications(notificationIds, false);
    }

    public void refresh() {
        // An earlier fetch is cancelled first, even when there is no current user and no new fetch
        // starts. removeNotifications calls this method while holding the lock.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        User user = application.getCurrentUser();
        if (user == null) return;

        if (activity != null) {
            pendingRequest = apiClient.fetchUnseenNotifications(activity,
                                                                user.getId(),
                                                                notificationsCallback);
        } else {
            pendingRequest = apiClient.fetchUnseenNotificationsInFragment(fragment, user.getId(), notificationsCallback);
        }
    }

    /**
     * An error, or a null or non-claimable incentive, drops the claim notification from the queue
     * (it is not marked as seen) and moves on to the next one.
     */
    private class IncentiveCallback implements Callback<UserIncentive> {
        private UnseenNotification notification;
        private FragmentManager fragmentManager;

        public IncentiveCallback(@NonNull FragmentManager fragmentManager,
                                 @NonNull UnseenNotification notification) {
            this.fragmentManager = fragmentManager;
            this.notification = notification;
        }

        @Override
        public void onError(com.tordetor.android.model.Error error) {
            removeNotification(notification);
            showNextNotification();
        }

        @Override
        public void onSuccess(UserIncentive incentive) {
            // The notification stays at the head while the claim popup is up; the popup's result
            // removes it through removeNotifications.
            if (incentive != null && incentive.isClaimable()) {
                showClaimPopup(fragmentManager, notification, incentive);
            } else {
                removeNotification(notification);
                showNextNotification();
            }
        }

        @Override
        public void onComplete() {
        }
    }
}
