/*
 * Checks screens reached from the drawer against a backend the tests can stop and start again.
 * `open` navigates and returns the view of the fragment now shown. `retriedAfterAFailedLoad` stops
 * the backend, opens the screen until its retry view shows, then clicks retry. It restarts the
 * backend on the same port in `finally`, so requests still reach it and later tests find it
 * running even when the wait fails. Preferences are sent when the screen is left, so tests trigger
 * saving by navigating away and then wait for a toast.
 */
package com.tordetor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.tordetor.android.BackendTestBase;
import com.tordetor.android.R;
import com.tordetor.android.activity.LegalActivity;
import com.tordetor.android.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

/** J33-J36: preferences, legal texts, feedback and help, each from the drawer. */
public class SettingsAndHelpTest extends BackendTestBase {

    /** Opens a drawer entry and returns its fragment's view. */
    private static View open(MainActivity main, int menuItem) {
        main.navigateTo(menuItem);
        idle();
        // Reads the view of whatever fragment now fills the main container.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
    }

    /** Opens a screen with the backend down, then retries with it up. */
    private static View retriedAfterAFailedLoad(Supplier<View> open) throws Exception {
        // The old port is kept so the restarted backend listens where the app's requests go.
        int port = backend.getPort();
        backend.stop();
        View screen;
        try {
            screen = open.get();
            await(screen.findViewById(R.id.loading_retry)::isShown);
        } finally {
            backend.start(port);
        }
        // Clicking retry with the backend up starts the second load; callers wait on its result.
        screen.findViewById(R.id.loading_retry).performClick();
        return screen;
    }

    private static void awaitToast(String text) throws Exception {
        // Polls the latest toast's text; a toast with the same text shown earlier would pass as
        // well.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void storedOptOutsLoadAndAChangeIsSentWhenLeaving() throws Exception {
        MainActivity main = startMain("anna@acme.example");
        View screen = retriedAfterAFailedLoad(() -> open(main, R.id.menu_settings));
        CheckBox hire = screen.findViewById(R.id.preferences_push_successful);
        CheckBox newsletter = screen.findViewById(R.id.preferences_emails_newsletter);
        // Waiting on a box that the stored settings check shows the load has finished after the
        // retry.
        await(hire::isChecked);
        assertFalse(screen.findViewById(R.id.preferences_loading).isShown());
        assertFalse(newsletter.isChecked());
        assertFalse(((CheckBox) screen.findViewById(R.id.preferences_push_failed)).isChecked());

        newsletter.performClick();
        // Leaving settings sends the change, and the success toast confirms it.
        open(main, R.id.menu_help);
        awaitToast(main.getString(R.string.preferences_save_success));
        // Checking the newsletter box stores its opt-out as false.
        assertFalse(backend.user("anna@acme.example").path("emailOptOuts").path("JOB_NEWSLETTER").asBoolean());
    }

    @Test
    public void failedOptOutSaveShowsItsError() throws Exception {
        MainActivity main = startMain("ben@acme.example");
        View screen = open(main, R.id.menu_settings);
        CheckBox pending = screen.findViewById(R.id.preferences_push_pending);
        await(pending::isChecked);
        pending.performClick();
        // The backend stops after the click but before leaving, so the save on leaving fails.
        int port = backend.getPort();
        backend.stop();
        try {
            open(main, R.id.menu_home);
            awaitToast(main.getString(R.string.preferences_save_error));
        } finally {
            backend.start(port);
        }
    }

    /** A box of a group whose settings failed to load, clicked on the content left under the error, sends nothing. */
    @Test
    public void groupThatFailedToLoadSendsNoSettings() throws Exception {
        ObjectNode carl = (ObjectNode) data("users").get(2);
        carl.put("emailOptOuts", "unreadable"); // its request fails, the push one does not
        MainActivity main = startMain("carl@acme.example");
        View screen = open(main, R.id.menu_settings);
        // Content and retry shown together: push settings loaded while the email group failed.
        await(() -> screen.findViewById(R.id.preferences_content).isShown() && screen.findViewById(R.id.loading_retry).isShown());
        carl.remove("emailOptOuts"); // stored again: every email wanted
        screen.findViewById(R.id.preferences_emails_newsletter).performClick();
        RecyclerView help = open(main, R.id.menu_help).findViewById(R.id.faq_recycler);
        await(help::isShown); // after the opt-outs would have been sent
        // Reads false because the record still has no opt-outs, so nothing was sent for the group
        // that failed to load.
        assertFalse(backend.user("carl@acme.example").path("emailOptOuts").path("REFERRED_APPLICATIONS").asBoolean());
    }

    @Test
    public void legalLinkShowsItsText() throws Exception {
        MainActivity main = startMain("carl@acme.example");
        open(main, R.id.menu_settings).findViewById(R.id.preferences_legals_privacy).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // A one-element array lets the lambda store the activity, since a lambda cannot assign a
        // local variable.
        LegalActivity[] legal = new LegalActivity[1];
        ShadowChoreographer.setPaused(true); // a spinner left turning fails, not hangs
        // The decor view holds the activity's whole layout, so the helper finds the retry view
        // there just as in a fragment's view.
        View screen = retriedAfterAFailedLoad(() -> (legal[0] = launch(LegalActivity.class, started)).getWindow().getDecorView());
        TextView content = screen.findViewById(R.id.legal_content);
        await(() -> content.getText().toString().contains("Your data is safe."));
        // The loading text is hidden once the content is shown.
        assertFalse(screen.findViewById(R.id.loading_text).isShown());
        assertEquals(legal[0].getString(R.string.legals_privacy_title), legal[0].getSupportActionBar().getTitle().toString());
    }

    @Test
    public void failedFeedbackCanBeSentAgainAndIsKept() throws Exception {
        MainActivity main = startMain("carl@acme.example");
        View screen = open(main, R.id.menu_feedback);
        // Submitting with no text yet gives the error toast and leaves the screen open for a
        // second try.
        screen.findViewById(R.id.feedback_submit).performClick();
        awaitToast(main.getString(R.string.feedback_error));

        ((EditText) screen.findViewById(R.id.feedback_text)).setText("More badges please");
        idle();
        screen.findViewById(R.id.feedback_submit).performClick();
        awaitToast(main.getString(R.string.feedback_success));
        assertTrue(backend.feedback().contains("More badges please"));
        // After a successful send the app returns to Home.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment);
    }

    @Test
    public void helpRetriesAfterAnErrorAndOpensOneAnswerAtATime() throws Exception {
        MainActivity main = startMain("carl@acme.example");
        View screen = retriedAfterAFailedLoad(() -> open(main, R.id.menu_help));
        RecyclerView list = screen.findViewById(R.id.faq_recycler);
        await(list::isShown);
        // Measures and lays out by hand with fixed bounds, so all three categories are children at
        // once.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        assertEquals(3, list.getChildCount());
        View general = list.getChildAt(0);
        assertEquals(main.getString(R.string.faq_category_general), ((TextView) general.findViewById(R.id.faq_title)).getText().toString());

        ViewGroup entries = general.findViewById(R.id.faq_container);
        // Children 0 and 2 are taken as the first two entries; the child between them is not
        // clicked.
        View first = entries.getChildAt(0), second = entries.getChildAt(2);
        first.findViewById(R.id.faq_entry_question).performClick();
        idle();
        second.findViewById(R.id.faq_entry_question).performClick();
        // Opening the second entry closes the first, so only one answer shows at a time.
        assertFalse(first.findViewById(R.id.faq_entry_answer).isShown());
        TextView answer = second.findViewById(R.id.faq_entry_answer);
        assertTrue(answer.isShown());
        assertEquals("Every Acme employee.", answer.getText().toString());
    }
}
