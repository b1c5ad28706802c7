/*
 * Tests the achievements screen reached from the main drawer. It covers the My goal card with
 * score, target, badges and leaderboard, and claiming a goal. It also covers changing the goal in
 * a separate activity whose result is delivered back by hand, the full leaderboard in a web view
 * closed from its page's script, and the activities tab with paged shares. achievements waits
 * until the leaderboard card shows and the goal's loading view is gone, so every test starts from
 * a loaded screen. Backend state is then checked directly, through the user's stored incentives
 * and the request log.
 */
package com.tordetor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tordetor.android.BackendTestBase;
import com.tordetor.android.R;
import com.tordetor.android.activity.ChangeGoalActivity;
import com.tordetor.android.activity.FullLeaderboardActivity;
import com.tordetor.android.activity.MainActivity;
import com.tordetor.android.adapter.IncentiveAdapter;

import org.junit.Test;

import java.lang.reflect.Method;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

/** J23-J27: the achievements screen (My goal, its goal change and full leaderboard, and the activities tab). */
public class AchievementsTest extends BackendTestBase {

    private static MainActivity achievements(String user) throws Exception {
        MainActivity main = startMain(user);
        main.navigateTo(R.id.menu_achievements);
        // The card is looked up twice because it is null until the screen's view exists, and the
        // null check keeps isShown from being called on null.
        await(() -> main.findViewById(R.id.leaderboard_card) != null && main.findViewById(R.id.leaderboard_card).isShown()
                && !main.findViewById(R.id.my_goal_loading).isShown());
        return main;
    }

    private static void click(View view) {
        // Idles after every click so that whatever the click posted, such as a started activity,
        // has run before the next check.
        view.performClick();
        idle();
    }

    @Test
    public void myGoalShowsGoalPointsBadgesAndLeaderboardAndAClaimLeavesTheGoalPending() throws Exception {
        MainActivity main = achievements("anna@acme.example");
        // The user starts at 120 points against a target of 100; after the claim the score drops
        // by the target, 120 − 100 = 20.
        await(() -> text(main, R.id.goal_current_score).equals("120"));
        assertEquals("Cinema voucher", text(main, R.id.goal_description));
        assertEquals("100", text(main, R.id.goal_target_score));
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.my_goal_badges_recycler)).getAdapter().getItemCount());
        assertEquals("Clara Meyer", text(main.findViewById(R.id.leaderboard_first_row), R.id.leaderboard_entry_name));
        View me = main.findViewById(R.id.leaderboard_middle_row);
        // Rank and name are joined so a single assertion checks that the middle row holds this
        // user at rank 3.
        assertEquals("3 Anna Schmidt", text(me, R.id.leaderboard_entry_rank) + " " + text(me, R.id.leaderboard_entry_name));

        // J24
        click(main.findViewById(R.id.goal_claim_button));
        ViewGroup pending = main.findViewById(R.id.goal_approval_container);
        // The pending goal is the container's second child, and its text is the goal's description
        // in quotes.
        await(() -> pending.getChildCount() == 2);
        assertEquals("\"Cinema voucher\"", text(pending.getChildAt(1), R.id.pending_goal));
        assertTrue(main.findViewById(R.id.goal_no_goal).isShown());
        // The backend records the claim as the status of the user's first incentive.
        assertEquals("claimed", backend.user("anna@acme.example").get("userIncentives").get(0).get("status").asText());
        await(() -> text(main, R.id.goal_current_score).equals("20"));
    }

    @Test
    public void changeGoalSavesTheChoiceShowsItOnMyGoalAndThenAsTheActiveOne() throws Exception {
        MainActivity main = achievements("carl@acme.example");
        click(main.findViewById(R.id.goal_change_button));
        // The change button starts ChangeGoalActivity for a result; the request is kept so that
        // result can be delivered back to main by hand.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ChangeGoalActivity change = launch(ChangeGoalActivity.class, request.intent);
        RecyclerView list = change.findViewById(R.id.goal_list);
        await(() -> list.getChildCount() == 3);
        // Picks the third of the three goals, then saves, which finishes the activity with its
        // result.
        click(list.getChildAt(2));
        click(change.findViewById(R.id.goal_save_button));
        await(change::isFinishing);
        // Robolectric does not pass the result between the two activities on its own, so it is
        // delivered to main with the code and intent the change screen set.
        shadowOf(main).receiveResult(request.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        idle();
        assertEquals("Team dinner", text(main, R.id.goal_description));
        assertEquals("500", text(main, R.id.goal_target_score));

        // A change screen opened afresh must preselect the goal saved before.
        ChangeGoalActivity again = launch(ChangeGoalActivity.class, ChangeGoalActivity.createIntent(main));
        RecyclerView listAgain = again.findViewById(R.id.goal_list);
        await(() -> listAgain.getChildCount() == 3);
        assertEquals("inc-3", ((IncentiveAdapter) listAgain.getAdapter()).getSelectedIncentive().getId());
    }

    @Test
    public void changeGoalWithNoGoalsToChooseFromEndsItsLoading() throws Exception {
        ShadowChoreographer.setPaused(true); // a spinner left turning fails, not hangs
        MainActivity main = startMain("dora@globex.example"); // her company offers no goals
        ChangeGoalActivity change = launch(ChangeGoalActivity.class, ChangeGoalActivity.createIntent(main));
        // The loading view must hide even when no goals come back, leaving the adapter with zero
        // items.
        await(() -> !change.findViewById(R.id.content_loading_view).isShown());
        assertEquals(0, ((RecyclerView) change.findViewById(R.id.goal_list)).getAdapter().getItemCount());
    }

    @Test
    public void fullLeaderboardLogsInWithAFreshTokenAndItsPageClosesIt() throws Exception {
        MainActivity main = achievements("carl@acme.example");
        click(main.findViewById(R.id.view_full_leaderboard_btn));
        Intent started = awaitStarted(main);
        FullLeaderboardActivity leaderboard = launch(FullLeaderboardActivity.class, started);
        WebView web = leaderboard.findViewById(R.id.leaderboard_webview);
        // Read at once, because the URL is loaded while the activity is being created.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://acme."));
        // The refresh token in the URL must be the one passed in the intent's extra, followed by a
        // redirect.
        assertTrue(url, url.contains("refreshToken=" + started.getStringExtra("refreshToken") + "&redirect="));

        // as the page's script would: Android.sendTyReferalMessage(...)
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        // Found by reflection on the registered object's own class; setAccessible allows the call
        // even when that class is not public.
        Method send = bridge.getClass().getMethod("sendTyReferalMessage", String.class);
        send.setAccessible(true);
        // The page's closing event must finish the activity with RESULT_OK.
        send.invoke(bridge, "{\"event\":\"leaderboard-closed\"}");
        assertTrue(leaderboard.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(leaderboard).getResultCode());
    }

    @Test
    public void activitiesShowMyReferredApplicantsAndMySharesPageByPage() throws Exception {
        MainActivity main = achievements("anna@acme.example");
        ((TabLayout) main.findViewById(R.id.achievement_tabs)).getTabAt(1).select();
        // The tabs' fragments are children of the achievements fragment, and index 1 is the
        // activities tab.
        OfferReferralFragment activities = (OfferReferralFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.main_container).getChildFragmentManager().getFragments().get(1);
        // headerAdapter stays null until the fragment sets it up. The wait ends when the header
        // holds three items and the list shows three sections.
        await(() -> activities.headerAdapter != null && activities.headerAdapter.getItemCount() == 3
                && activities.listAdapter.getSectionCount() == 3);
        assertEquals(3, activities.headerAdapter.getSectionCount());
        RecyclerView applicants = main.findViewById(R.id.horizontal_recycler);
        assertEquals("Mia Koch", text(applicants.getChildAt(0), R.id.application_name));

        // the next page of shares starts after the three shown
        RecyclerView list = main.findViewById(R.id.nested_list_recycler_vertical);
        // Scrolling to the last item asks for the next page, whose offset of 3 follows the three
        // shares already shown, with a page size of 10.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> backend.requestLog().contains("GET /acme/api/v1/tenants/1/users/101/shares?desc=1&pageSize=10&offset=3"));
    }
}
