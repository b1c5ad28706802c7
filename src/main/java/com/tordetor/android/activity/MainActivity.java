/*
 * Hosts the app's drawer navigation and swaps one fragment at a time into the main container.
 * Every drawer tap, deep link, back press or startup route goes through navigateTo, which first
 * uploads pending opt-out settings, then tints the menu, checks the item, shows the matching
 * fragment and records the id in currentNavigationItem. Navigation is set up by initNavigation,
 * either in onCreate for a logged-in user or when a StartupFinishedEvent carrying true arrives.
 * EventBus events on the main thread refresh the drawer header and unread badge, or navigate.
 */
package com.tordetor.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.dao.DBNotification;
import com.tordetor.android.dao.DBNotificationDao;
import com.tordetor.android.fragment.AchievementFragment;
import com.tordetor.android.fragment.BaseToolbarFragment;
import com.tordetor.android.fragment.FeedbackFragment;
import com.tordetor.android.fragment.HelpFragment;
import com.tordetor.android.fragment.HomeFragment;
import com.tordetor.android.fragment.NotificationFragment;
import com.tordetor.android.fragment.OfferListFragment;
import com.tordetor.android.fragment.PreferencesFragment;
import com.tordetor.android.fragment.ProfileFragment;
import com.tordetor.android.fragment.StoryListFragment;
import com.tordetor.android.model.EmailOptOutSettings;
import com.tordetor.android.model.Error;
import com.tordetor.android.model.PushOptOutSettings;
import com.tordetor.android.model.StoryList;
import com.tordetor.android.model.Tenant;
import com.tordetor.android.model.User;
import com.tordetor.android.remoting.ApiClient;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.social.event.ShareSelectedEvent;
import com.tordetor.android.util.DeepLinkUtil;
import com.tordetor.android.util.StartupFinishedEvent;
import com.tordetor.android.util.LoadingCounter;
import com.tordetor.android.util.NotificationUtil;
import com.tordetor.android.util.NotificationsChangedEvent;
import com.tordetor.android.util.DeepLinkEvent;
import com.tordetor.android.util.NavigationHeaderUpdateEvent;
import com.tordetor.android.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import timber.log.Timber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

public class MainActivity extends FragmentForwardingActivity implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.main_drawerLayout)
    DrawerLayout drawerLayout;

    @BindView(R.id.main_navigation_view)
    NavigationView navigationView;

    /**
     * Menu id last passed to navigateTo. 0 means nothing has been shown yet, so initNavigation
     * falls back to home, and onBackPressed compares it with home.
     */
    int currentNavigationItem;

    /**
     * True while opt-out uploads are in flight (set by the LoadingCounter listener), so a second
     * navigateTo does not start overlapping uploads.
     */
    private boolean syncingOptOut = false;

    private ApiClient remoteApi;
    private DBNotificationDao notificationDao;

    /**
     * The flags clear any existing task, so this activity becomes the new root. A null menuEntry
     * leaves the extra absent, and initNavigation then uses its default.
     */
    public static Intent createIntent(Context context, Integer menuEntry) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (menuEntry != null) {
            intent.putExtra("menu_entry_extra", menuEntry);
        }

        return intent;
    }

    /**
     * Counts unread notifications with a greenDAO count query on IsRead = false, without loading
     * the rows.
     */
    private long countUnreadNotifications() {
        QueryBuilder<DBNotification> query = notificationDao.queryBuilder();
        query.where(DBNotificationDao.Properties.IsRead.eq(false));

        return query.count();
    }

    /**
     * Needs a current user, because its name, email and picture are read without a null check. It
     * also reattaches the drawer listener and refreshes the unread badge, which is why a
     * NavigationHeaderUpdateEvent can call it again at any time.
     */
    private void updateNavigationHeader() {
        User user = application.getCurrentUser();

        View headerView = navigationView.getHeaderView(0);
        TextView name = headerView.findViewById(R.id.navigation_header_name);
        name.setText(user.getFullname());
        TextView email = headerView.findViewById(R.id.navigation_header_email);
        email.setText(user.getEmail());

        CircleImageView profilePicture = headerView.findViewById(R.id.navigation_header_profile_picture);
        com.bumptech.glide.Glide.with(MainActivity.this)
                .load(application.getCurrentUser().getProfilePicUrl(this))
                .apply(ViewUtils.createImageOptions())
                .into(profilePicture);

        Tenant tenant = ((TordetorApplication) getApplication()).getTenant();
        View navigationHeaderDivider = headerView.findViewById(R.id.navigation_header_divider);
        int brandingColor = tenant.getBrandingColorInt();
        // The divider under the header uses the tenant's branding colour, the same colour
        // tintMenuIcons gives the active icon.
        navigationHeaderDivider.setBackgroundColor(brandingColor);

        navigationView.setNavigationItemSelectedListener(this);

        updateNotificationBadge();
    }

    /**
     * Reuses a fragment already registered under this tag, or creates one by class name through
     * reflection. The tag must equal the class name, which showFragment guarantees by passing the
     * same string for both.
     */
    private Fragment instantiateFragment(String className) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(className);

        if (null == fragment) {
            Timber.d("instantiateFragment: %s: create new instance", className);
            fragment = Fragment.instantiate(this, className);
        } else {
            Timber.d("instantiateFragment: %s: found existing instance", className);
        }

        return fragment;
    }

    /**
     * Both success and error return to the splash screen, so the user is signed out locally even
     * if the server call fails.
     */
    private void logout() {
        remoteApi.logout(this, new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                returnToSplash();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Error error) {
                returnToSplash();
            }
        });
    }

    /**
     * Priority of the destination: a deep link in the intent wins and also marks its notification
     * read, then the menu_entry_extra, then currentNavigationItem if it is above 0, and otherwise
     * home. Example: an intent with no deep link and no extra, with currentNavigationItem still 0,
     * leads to menu_home.
     */
    private void initNavigation() {
        int destination = (currentNavigationItem > 0) ? currentNavigationItem : R.id.menu_home;

        Intent intent = getIntent();

        if (DeepLinkUtil.hasDestination(intent)) {
            destination = DeepLinkUtil.getMenuIdFromIntent(intent);
            NotificationUtil.markNotificationRead(application, intent);
        } else {
            destination = intent.getIntExtra("menu_entry_extra", destination);
        }

        // The header runs first so the listener and badge are in place before the first fragment
        // shows. The stories check runs last and updates that menu item asynchronously.
        updateNavigationHeader();
        navigateTo(destination);
        refreshStoriesMenu();
    }

    /**
     * Clears the local session, starts the splash screen and finishes, so back cannot return to
     * this activity.
     */
    private void returnToSplash() {
        application.logout();
        Intent intent = SplashActivity.createIntent(this);
        startActivity(intent);
        finish();
    }

    private void showFragment(String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // The tag is the class name, so a later instantiateFragment for the same screen finds this
        // instance.
        fragmentTransaction.replace(R.id.main_container, instantiateFragment(tag), tag);
        fragmentTransaction.commit();
    }

    /**
     * Recolours a menu title by wrapping its whole text, from 0 to its length, in a
     * ForegroundColorSpan.
     */
    private void setMenuItemTint(MenuItem menuItem, int color) {
        SpannableString spannableString = new SpannableString(menuItem.getTitle().toString());
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), 0);
        menuItem.setTitle(spannableString);
    }

    /**
     * Without a tenant the menu keeps its current look. The checked item gets the branding colour
     * on its icon and the primary text colour on its title. Every other item gets the inactive
     * colour on both.
     */
    private void tintMenuIcons(int checkedItem) {
        Tenant tenant = ((TordetorApplication) getApplication()).getTenant();
        if (null == tenant) {
            return;
        }

        int color = tenant.getBrandingColorInt();
        int inactiveColor = getResources().getColor(R.color.inactive);

        Menu menu = navigationView.getMenu();

        // Removes the NavigationView's own icon tint, which would otherwise override the per-icon
        // tints set below.
        navigationView.setItemIconTintList(null);

        for (int i = 0, l = menu.size(); i < l; i++) {
            MenuItem item = menu.getItem(i);

            // DrawableCompat.wrap makes setTint work on all API levels. The wrapped drawable must
            // be set back as the icon for the tint to show.
            Drawable wrapped = androidx.core.graphics.drawable.DrawableCompat.wrap(item.getIcon());
            boolean isActive = item.getItemId() == checkedItem;
            androidx.core.graphics.drawable.DrawableCompat.setTint(wrapped, (isActive) ? color : inactiveColor);
            setMenuItemTint(item, (isActive) ? this.getResources().getColor(R.color.textColorPrimary) : inactiveColor);

            item.setIcon(wrapped);
        }
    }

    /**
     * Runs only for tenants with employee advocacy. It fetches the first page (0) of stories and
     * shows and enables the stories item only when that list is non-null and has at least one
     * entry. On error the item is left as it was.
     */
    private void refreshStoriesMenu() {
        if (!application.getTenant().hasEmployeeAdvocacy()) {
            return;
        }

        remoteApi.fetchStories(this, application.getTenant().getId(), 0, new Callback<StoryList>() {
            @Override
            public void onSuccess(StoryList storyList) {
                MenuItem menuItem = navigationView.getMenu().findItem(R.id.menu_stories);
                boolean visible = storyList != null && storyList.getListSize() > 0;

                menuItem.setVisible(visible);
                menuItem.setEnabled(visible);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Error error) {

            }
        });
    }

    /**
     * The badge is the action view of the notifications item. For example, 3 unread gives "3", and
     * 0 unread gives an empty text, which hides the number. It returns early if the views are not
     * bound yet.
     */
    @SuppressLint("SetTextI18n")
    private void updateNotificationBadge() {
        if (null == navigationView) {
            return;
        }

        TextView badge = (TextView) navigationView.getMenu().findItem(R.id.menu_notifications).getActionView();
        long numNotifications = countUnreadNotifications();
        badge.setText((numNotifications > 0) ? Long.toString(numNotifications) : "");
    }

    /**
     * Returning true marks the selection as handled, and the drawer is closed after the new screen
     * is chosen.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        navigateTo(item.getItemId());
        drawerLayout.closeDrawers();

        return true;
    }

    public void navigateTo(int menuItemId) {
        // Every navigation first flushes pending email and push opt-out changes to the server,
        // whatever screen is chosen.
        syncOptOutSettings();

        tintMenuIcons(menuItemId);

        Menu menu = navigationView.getMenu();
        MenuItem itemToBeChecked = menu.findItem(menuItemId);
        // Only checkable items are marked, so non-checkable entries such as logout do not take the
        // checked state.
        if(itemToBeChecked != null && itemToBeChecked.isCheckable()) {
            itemToBeChecked.setChecked(true);
        }

        switch (menuItemId) {
            case R.id.menu_home:
                showFragment(HomeFragment.class.getName());
                break;

            case R.id.menu_account:
                showFragment(ProfileFragment.class.getName());
                break;

            case R.id.menu_stories:
                showFragment(StoryListFragment.class.getName());
                break;

            case R.id.menu_notifications:
                showFragment(NotificationFragment.class.getName());
                break;

            case R.id.menu_settings:
                showFragment(PreferencesFragment.class.getName());
                break;

            case R.id.menu_feedback:
                showFragment(FeedbackFragment.class.getName());
                break;

            case R.id.menu_help:
                showFragment(HelpFragment.class.getName());
                break;

            case R.id.menu_logout:
                logout();
                break;

            case R.id.menu_new_offers:
                showFragment(OfferListFragment.class.getName());
                break;

            case R.id.menu_achievements:
                showFragment(AchievementFragment.class.getName());
                break;
        }

        // Recorded even for logout or for an id that matches no case, so back handling sees it as
        // a screen other than home.
        currentNavigationItem = menuItemId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On this request code a ShareSelectedEvent is posted whatever the result code.
        if (requestCode == 1494) {
            EventBus.getDefault().post(new ShareSelectedEvent(""));
        }
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open drawer is closed first. A fragment whose onBackPressed returns true
        // keeps back from doing anything. Any other screen returns to home, and only home finishes
        // the activity.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else if (fragment instanceof BaseToolbarFragment && ((BaseToolbarFragment) fragment).onBackPressed()) {
            // stay on the current fragment
        } else if (currentNavigationItem != R.id.menu_home) {
            navigateTo(R.id.menu_home);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Views must be bound before initNavigation, which uses navigationView. remoteApi and
        // notificationDao are set first because the header badge and stories refresh depend on
        // them.
        ButterKnife.bind(this);

        remoteApi = ApiClient.requireInstance();
        notificationDao = application.getDaoSession().getDBNotificationDao();

        // When not logged in, navigation is set up later, when a StartupFinishedEvent carrying true
        // arrives.
        if(application.isLoggedIn()) {
            initNavigation();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartupFinishedEvent event) {
        // The superclass handler runs first. Navigation is built only when the event's value is
        // true.
        super.onEvent(event);

        if (event.getValue()) {
            initNavigation();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button opens the drawer from the start edge.
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each pending upload acquires the counter and releases it on success or error, and a
     * successful upload also clears that pending setting. When the listener's onIdle runs, it
     * shows success only if both pending settings are now null, otherwise an error. Either way it
     * then clears both, so failed changes are not retried. Example: email succeeds and push fails,
     * so push is still set and the error toast shows.
     */
    public void syncOptOutSettings() {
        if (syncingOptOut) {
            return;
        }

        final LoadingCounter loadingCounter = new LoadingCounter();
        loadingCounter.setListener(new LoadingCounter.LoadingListener() {
            @Override
            public void onBusy() {
                syncingOptOut = true;
            }

            @Override
            public void onIdle() {
                if (null == application.getEmailOptOutSettings() && null == application.getPushOptOutSettings()) {
                    Toast.makeText(MainActivity.this, R.string.preferences_save_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity.this, R.string.preferences_save_error, Toast.LENGTH_SHORT).show();
                }

                application.setEmailOptOutSettings(null);
                application.setPushOptOutSettings(null);

                syncingOptOut = false;
            }
        });

        // Only settings that are pending, meaning non-null, are sent. Each upload uses the current
        // user's id.
        final EmailOptOutSettings emailSettings = application.getEmailOptOutSettings();
        if (null != emailSettings) {
            loadingCounter.acquire();
            remoteApi.setEmailSettings(this, application.getCurrentUser().getId(), emailSettings, new Callback<EmailOptOutSettings>() {
                @Override
                public void onSuccess(EmailOptOutSettings data) {
                    application.setEmailOptOutSettings(null);
                    loadingCounter.release();
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Error error) {
                    loadingCounter.release();
                }
            });
        }

        final PushOptOutSettings pushSettings = application.getPushOptOutSettings();
        if (null != pushSettings) {
            loadingCounter.acquire();
            remoteApi.setPushSettings(this, application.getCurrentUser().getId(), pushSettings, new Callback<PushOptOutSettings>() {
                @Override
                public void onSuccess(PushOptOutSettings data) {
                    application.setPushOptOutSettings(null);
                    loadingCounter.release();
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Error error) {
                    loadingCounter.release();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeepLinkEvent event) {
        updateNotificationBadge();

        // The link's destination is mapped to a menu id and shown as if the user had picked it
        // from the drawer.
        navigateTo(DeepLinkUtil.getMenuIdForDestination(event.getValue()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NavigationHeaderUpdateEvent event) {
        // Rebuilds the header from the current user, for example after profile data changes.
        updateNavigationHeader();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotificationsChangedEvent event) {
        // Recounts unread notifications in the database and updates the drawer badge.
        updateNotificationBadge();
    }
}
