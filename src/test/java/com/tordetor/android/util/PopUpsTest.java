/*
 * Walks the home screen's chain of notification pop-ups against the backend. next() waits for each
 * newly attached dialog among the home fragment's children and records the notification ids it
 * carries, and the test clicks each one away. The backend's stored notifications then show which
 * of them were marked seen. Two tests change the first user's goal in the fixture before launch so
 * the claim pop-up cannot appear. The last test follows the onboarding activity that the second
 * user is sent to.
 */
package com.tordetor.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.tordetor.android.BackendTestBase;
import com.tordetor.android.R;
import com.tordetor.android.activity.MainActivity;
import com.tordetor.android.activity.OnboardingActivity;
import com.tordetor.android.fragment.AlertsDialogFragment;
import com.tordetor.android.fragment.BadgePopUpDialogFragment;
import com.tordetor.android.fragment.CancellableDialogFragment;
import com.tordetor.android.fragment.ClaimPopUpDialogFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** J28 (with J24 from the claim pop-up) and J29: the unseen notifications of the user, one after the other. */
public class PopUpsTest extends BackendTestBase {

    /**
     * Pop-ups are child fragments of this fragment, not of the activity's own fragment manager.
     */
    private static Fragment home(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Waits for the next pop-up on the home screen and adds its notifications to order. */
    private static CancellableDialogFragment next(MainActivity main, CancellableDialogFragment before, List<String> order) throws Exception {
        // A one-element array, because the lambda given to await may only capture effectively
        // final locals.
        CancellableDialogFragment[] shown = new CancellableDialogFragment[1];
        await(() -> {
            // Skips the previous dialog, which can still be attached while it is being dismissed.
            // A match also needs isAdded and a view, because callers look up buttons through
            // getView(). If several match, the last one listed wins.
            for (Fragment f : home(main).getChildFragmentManager().getFragments())
                if (f instanceof CancellableDialogFragment && f != before && f.isAdded() && f.getView() != null)
                    shown[0] = (CancellableDialogFragment) f;
            return shown[0] != null;
        });
        // A single pop-up may carry several ids: the alerts dialog adds two.
        order.addAll(shown[0].getArguments().getStringArrayList("NOTIFICATION_ID"));
        return shown[0];
    }

    private static JsonNode notification(String user, String id) {
        // Searches a fresh copy of the user's notifications. An unknown id fails the test with
        // that id as the message.
        for (JsonNode n : backend.user(user).get("notifications")) if (n.get("id").asText().equals(id)) return n;
        throw new AssertionError(id);
    }

    private static void click(android.view.View view) {
        // Runs the looper right after the click, so the work the click starts is done before the
        // next check.
        view.performClick();
        idle();
    }

    @Test
    public void popUpsComeInTheirOrderConfirmedOnesAreSeenAndADismissedOneIsNot() throws Exception {
        storeLogin("anna@acme.example");
        MainActivity main = launch(MainActivity.class, null);
        List<String> order = new ArrayList<>();

        CancellableDialogFragment claim = next(main, null, order);
        click(claim.getView().findViewById(R.id.popup_claim));
        // The claim has to reach the backend before the next pop-up is awaited.
        await(() -> backend.user("anna@acme.example").get("userIncentives").get(0).get("status").asText().equals("claimed"));

        CancellableDialogFragment claimed = next(main, claim, order);
        assertTrue(claimed instanceof ClaimPopUpDialogFragment);
        click(claimed.getView().findViewById(R.id.popup_close));

        CancellableDialogFragment badge = next(main, claimed, order);
        assertTrue(badge instanceof BadgePopUpDialogFragment);
        click(badge.getView().findViewById(R.id.popup_badge_close));

        CancellableDialogFragment alerts = next(main, badge, order);
        assertTrue(alerts instanceof AlertsDialogFragment);
        RecyclerView list = alerts.getView().findViewById(R.id.alerts_recycler);
        // The alerts dialog lists two rows. Clicking the first removes it, and clicking the one
        // left closes the dialog, which is seen when getDialog() becomes null.
        await(() -> list.getChildCount() == 2);
        TextView title = list.getChildAt(0).findViewById(R.id.alert_title);
        assertEquals(title.getCurrentTextColor(), ((TextView) list.getChildAt(0).findViewById(R.id.alert_description)).getCurrentTextColor());
        click(list.getChildAt(0));
        await(() -> list.getChildCount() == 1);
        click(list.getChildAt(0));
        await(() -> alerts.getDialog() == null);

        // Shown order is claim (n-2), claimed (n-3), badge (n-1), then alerts (n-4, n-5). The
        // order differs from the id order, so the test checks order, not just presence.
        assertEquals(List.of("n-2", "n-3", "n-1", "n-4", "n-5"), order);
        // Marking seen happens after the dialogs close, so the test waits for the last id before
        // asserting on all of them at once.
        await(() -> notification("anna@acme.example", "n-5").get("seen").asBoolean());
        for (String id : order) assertTrue(id, notification("anna@acme.example", id).get("seen").asBoolean());

        // n-8 is of a type no pop-up shows: it is dismissed, and still unseen once a reload has been
        // through the queue again
        int fetches = backend.requestLog().size();
        ((SwipeRefreshLayout.OnRefreshListener) home(main)).onRefresh();
        // Only requests made after the refresh count, so the fetch from start-up cannot satisfy
        // this wait.
        await(() -> backend.requestLog().subList(fetches, backend.requestLog().size())
                .contains("GET /acme/api/v1/users/101/notifications?seen=0"));
        assertFalse(notification("anna@acme.example", "n-8").get("seen").asBoolean());
    }

    private static ObjectNode annasGoal() throws Exception {
        // Changes the fixture itself, so this must happen before launch for the app to load the
        // altered goal.
        return (ObjectNode) data("users").get(0).get("userIncentives").get(0);
    }

    /** Anna's first pop-up asks her to claim her goal; when it can't, the next one comes. */
    private static void claimGivesWayToTheClaimedPopUp() throws Exception {
        storeLogin("anna@acme.example");
        MainActivity main = launch(MainActivity.class, null);
        List<String> order = new ArrayList<>();
        // With the claim unavailable, the first pop-up is already the claimed one, and the only id
        // recorded is n-3.
        assertTrue(next(main, null, order) instanceof ClaimPopUpDialogFragment);
        assertEquals(List.of("n-3"), order);
        // The skipped claim notification n-2 is not marked seen.
        assertFalse(notification("anna@acme.example", "n-2").get("seen").asBoolean());
    }

    @Test
    public void aClaimForAGoalNoLongerActiveGivesWay() throws Exception {
        // A goal that is already claimed is no longer active, so there is nothing left to claim.
        annasGoal().put("status", "claimed");
        claimGivesWayToTheClaimedPopUp();
    }

    @Test
    public void aClaimWhoseGoalFailsToLoadGivesWay() throws Exception {
        // A non-numeric requiredPoints is meant to make the goal fail to load.
        annasGoal().put("requiredPoints", "many");
        claimGivesWayToTheClaimedPopUp();
    }

    @Test
    public void onboardingWelcomesSavesTheChosenGoalAndEndsSeen() throws Exception {
        storeLogin("ben@acme.example");
        MainActivity main = launch(MainActivity.class, null);
        // Robolectric only records started activities, so the onboarding intent MainActivity
        // started is launched by hand.
        Intent started = awaitStarted(main);
        assertEquals(OnboardingActivity.class.getName(), started.getComponent().getClassName());
        OnboardingActivity onboarding = launch(OnboardingActivity.class, started);

        click(onboarding.findViewById(R.id.onboarding_welcome_button));
        RecyclerView goals = onboarding.findViewById(R.id.onboarding_select_goal_recycler);
        await(() -> goals.getChildCount() > 1);
        // Picks the second goal row, which the assertions below expect to be saved as inc-2 with
        // status active.
        click(goals.getChildAt(1));
        click(onboarding.findViewById(R.id.onboarding_select_goal_button));
        // The points step has no button until the flow reaches it, so findViewById gives null
        // until then.
        await(() -> onboarding.findViewById(R.id.onboarding_points_button) != null);
        click(onboarding.findViewById(R.id.onboarding_points_button));

        assertTrue(onboarding.isFinishing());
        await(() -> notification("ben@acme.example", "n-6").get("seen").asBoolean());
        JsonNode goal = backend.user("ben@acme.example").get("userIncentives").get(0);
        assertEquals("inc-2", goal.get("incentiveId").asText());
        assertEquals("active", goal.get("status").asText());
    }
}
