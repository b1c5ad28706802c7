/*
 * Drives the main activity through its navigation drawer and checks what each step shows. It
 * covers the header with the signed-in user and the tenant's branding colour, one screen per menu
 * entry, the back key closing the drawer before it pops screens, a push message raising the
 * notifications badge, and logout. Each test begins from startMain with a user. The current screen
 * is read from the fragment in the main container only after the main looper has idled, so any
 * transaction a call posted has been committed before the check.
 */
package com.tordetor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.tordetor.android.BackendTestBase;
import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.TordetorFirebaseMessagingService;
import com.tordetor.android.fragment.AchievementFragment;
import com.tordetor.android.fragment.FeedbackFragment;
import com.tordetor.android.fragment.HelpFragment;
import com.tordetor.android.fragment.HomeFragment;
import com.tordetor.android.fragment.NotificationFragment;
import com.tordetor.android.fragment.OfferListFragment;
import com.tordetor.android.fragment.PreferencesFragment;
import com.tordetor.android.fragment.ProfileFragment;
import com.tordetor.android.fragment.StoryListFragment;
import com.tordetor.android.util.SecurePreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

/** J13: the main screen's drawer; J12: logging out from it. */
public class MainScreenTest extends BackendTestBase {

    /**
     * Idles first because a menu selection commits its fragment transaction later on the main
     * looper; reading the container at once would still return the previous screen.
     */
    private static Fragment shown(MainActivity main) {
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Looks the entry up in the navigation view's own menu, so the test sees the same MenuItem
     * whose checked state and visibility the activity changes.
     */
    private static MenuItem entry(MainActivity main, int id) {
        return ((NavigationView) main.findViewById(R.id.main_navigation_view)).getMenu().findItem(id);
    }

    /** Lets the drawer's slide run: frames pass and the layout is drawn, which moves it on. */
    private static void slide(View drawer) {
        // The bitmap takes the drawer's size, so the drawer must already be laid out;
        // Bitmap.createBitmap rejects a zero width or height.
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // Twenty steps of 20 ms give the slide 400 ms of clock time. A draw follows each step
        // because the drawer's animation moves on as the layout is drawn, not from clock time
        // alone.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            drawer.getRootView().draw(canvas);
        }
    }

    @Test
    public void drawerShowsTheUserAndLeadsToEveryEntryAndBackLeadsHome() throws Exception {
        // a user without pop-ups: one that came while its screen is being replaced would fail the commit
        MainActivity main = startMain("carl@acme.example");
        View header = ((NavigationView) main.findViewById(R.id.main_navigation_view)).getHeaderView(0);
        assertEquals("Carl Nowak", ((TextView) header.findViewById(R.id.navigation_header_name)).getText().toString());
        assertEquals("carl@acme.example", ((TextView) header.findViewById(R.id.navigation_header_email)).getText().toString());
        // The divider must carry exactly the tenant's branding colour as an int, read from a
        // ColorDrawable background; any other drawable type fails the cast.
        int branding = ((TordetorApplication) main.getApplication()).getTenant().getBrandingColorInt();
        assertEquals(branding, ((ColorDrawable) header.findViewById(R.id.navigation_header_divider).getBackground()).getColor());
        // The stories entry becomes visible only once the screen has loaded, so the test waits for
        // it before checking that the first screen is home.
        await(() -> entry(main, R.id.menu_stories).isVisible());
        assertTrue(shown(main) instanceof HomeFragment);

        // ids and screens are parallel arrays: entry i must open screens[i] and become the checked
        // item. A new entry needs a value in both arrays at the same index.
        int[] ids = {R.id.menu_new_offers, R.id.menu_stories, R.id.menu_achievements, R.id.menu_notifications,
                R.id.menu_account, R.id.menu_settings, R.id.menu_feedback, R.id.menu_help};
        Class<?>[] screens = {OfferListFragment.class, StoryListFragment.class, AchievementFragment.class,
                NotificationFragment.class, ProfileFragment.class, PreferencesFragment.class, FeedbackFragment.class,
                HelpFragment.class};
        for (int i = 0; i < ids.length; i++) {
            // Calls the listener directly instead of tapping, so the drawer stays closed during
            // the loop; after the loop the help screen is the one shown.
            main.onNavigationItemSelected(entry(main, ids[i]));
            assertEquals(screens[i], shown(main).getClass());
            assertTrue(entry(main, ids[i]).isChecked());
        }

        DrawerLayout drawer = main.findViewById(R.id.main_drawerLayout);
        // The home button opens the drawer from the start edge; slide lets the opening animation
        // finish before the state is read.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, the first back only closes it and leaves help showing. The next
        // back goes straight home rather than through the seven screens visited before, and a back
        // on home finishes the activity.
        main.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shown(main) instanceof HelpFragment);
        main.onBackPressed();
        assertTrue(shown(main) instanceof HomeFragment);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushMessageRaisesTheUnreadBadge() throws Exception {
        MainActivity main = startMain("ben@acme.example");
        // The notifications entry's action view holds the unread count as text, empty while
        // nothing is unread.
        TextView badge = (TextView) entry(main, R.id.menu_notifications).getActionView();
        assertEquals("", badge.getText().toString());
        Bundle data = new Bundle();
        data.putString("id", "push-1");
        data.putString("title", "New offer");
        // Delivers a message with an id and a title to the messaging service the way Firebase
        // would; the idle after it lets the badge update posted to the main thread run.
        Robolectric.setupService(TordetorFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        idle();
        assertEquals("1", badge.getText().toString());
    }

    /** J12 */
    @Test
    public void logoutEndsTheSessionAndReturnsToSplashAndIntro() throws Exception {
        MainActivity main = startMain("carl@acme.example");
        // Keeps the session token from before logout so the backend can be asked afterwards
        // whether it still accepts it.
        String token = SecurePreferences.getInstance().getSessionToken();
        main.onNavigationItemSelected(entry(main, R.id.menu_logout));
        // Logout starts the splash screen. Launching it from that intent continues the flow, and
        // the splash, with no credentials left, goes on to the intro.
        SplashActivity splash = launch(SplashActivity.class, awaitStarted(main));
        assertTrue(main.isFinishing());
        assertFalse(backend.isTokenValid(token));
        assertFalse(SecurePreferences.getInstance().hasCredentials());
        assertEquals(IntroActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
    }
}
