/*
 * Covers start-up with stored credentials. The splash runs the start-up, which loads the user and
 * the tenant's data, posts a StartupFinishedEvent on the EventBus when it ends, and opens the main
 * screen. Further tests cover a session token the server rejects, both during start-up and later,
 * a start-up that fails while the backend is stopped and recovers through retry, and a start-up
 * more than a day old that runs again. Progress is read from the application object, the stored
 * preferences and the backend's request log.
 */
package com.tordetor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tordetor.android.BackendTestBase;
import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.util.AppInitializer;
import com.tordetor.android.util.StartupFinishedEvent;
import com.tordetor.android.util.SecurePreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J2: with stored credentials the start fetches everything, shows the tenant and opens the main screen. */
public class StartUpTest extends BackendTestBase {

    /** What the app held when the start-up reported its end. */
    public static class Outcome {
        /**
         * Boxed so that null means no event has arrived yet; the test waits for it to become
         * non-null.
         */
        Boolean succeeded;
        boolean allLoaded;

        @Subscribe
        public void onEvent(StartupFinishedEvent flag) {
            TordetorApplication app = TordetorApplication.instance;
            succeeded = flag.getValue();
            // Checked inside the handler, at the moment the event is delivered, so it shows that
            // everything was loaded before the end was reported and not afterwards.
            allLoaded = app.isInitialized() && app.getGamificationConfig() != null && app.getDepartments() != null
                    && app.getLocations() != null && app.getCompanies() != null;
        }
    }

    @Test
    public void storedLoginLoadsAllSixBeforeReportingAndOpensMain() throws Exception {
        storeLogin("anna@acme.example");
        Outcome outcome = new Outcome();
        // Registered before the splash is launched so the finishing event cannot be missed.
        EventBus.getDefault().register(outcome);
        SplashActivity splash = launch(SplashActivity.class, null);
        await(() -> outcome.succeeded != null);
        assertTrue(outcome.succeeded);
        assertTrue(outcome.allLoaded);
        TordetorApplication app = (TordetorApplication) RuntimeEnvironment.getApplication();
        assertEquals("anna@acme.example", app.getCurrentUser().getEmail());
        TextView text = splash.findViewById(R.id.splash_text);
        // Once start-up has loaded the tenant, the splash text contains its name.
        assertTrue(text.getText().toString().contains(app.getTenant().getName()));
        assertEquals(MainActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
    }

    /** J5: a rejected token at start-up signs out, later it keeps the email; a new sign-in reaches Main as its user. */
    @Test
    public void rejectedTokenSignsOutAndASignInAgainReachesMain() throws Exception {
        storeLogin("anna@acme.example");
        // A token the backend does not accept, so start-up receives a rejection and must sign out.
        SecurePreferences.getInstance().setSessionToken("expired");
        launch(SplashActivity.class, null);
        TordetorApplication app = (TordetorApplication) RuntimeEnvironment.getApplication();
        // peek leaves the intent in the queue, so the next line can still take it and check it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(IntroActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SecurePreferences.getInstance().getSessionToken().isEmpty());
        // Waits for the start-up to finish before signing in again, so the second run does not
        // overlap the first.
        await(() -> AppInitializer.getInstance(app).getEffectiveStatus() == AsyncTask.Status.FINISHED);

        MainActivity main = signInAgain("carl@acme.example");
        main.navigateTo(R.id.menu_settings);
        idle();
        CheckBox newsletter = main.findViewById(R.id.preferences_emails_newsletter);
        await(newsletter::isShown);
        newsletter.performClick();
        // The token is replaced after the checkbox click, so the changed setting is sent with a
        // token the server rejects.
        SecurePreferences.getInstance().setSessionToken("revoked");
        main.navigateTo(R.id.menu_feedback); // sends the changed setting, which the server rejects
        // The rejection resets the application's initialized state, while the stored username is
        // kept.
        await(() -> !app.isInitialized());
        assertEquals("carl@acme.example", SecurePreferences.getInstance().getUsername());
        signInAgain("anna@acme.example");
        assertEquals("anna@acme.example", app.getCurrentUser().getEmail());
    }

    /**
     * Stores a login and launches the splash, then skips any intro screens started by earlier
     * rejected requests until a different screen is started. Anything other than the main screen
     * fails the assertion.
     */
    private static MainActivity signInAgain(String email) throws Exception {
        storeLogin(email);
        SplashActivity splash = launch(SplashActivity.class, null);
        Intent next;
        do {
            next = awaitStarted(splash); // past the intros of the 401s
        } while (next.getComponent().getClassName().equals(IntroActivity.class.getName()));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return launch(MainActivity.class, next);
    }

    @Test
    public void failedStartUpShowsItsErrorWhoseRetryStartsAgain() throws Exception {
        storeLogin("anna@acme.example");
        int port = backend.getPort();
        // The port is kept so the backend can return on the same address the app already uses.
        backend.stop();
        // With the backend down, the main screen's loading view shows the start-up's error text
        // and a retry button.
        MainActivity main = launch(MainActivity.class, null);
        View retry = main.findViewById(R.id.loading_retry);
        await(() -> retry.isShown());
        TextView message = main.findViewById(R.id.loading_text);
        assertEquals(main.getString(R.string.initializer_loading_error), message.getText().toString());

        backend.start(port);
        // Retry runs the start-up again against the restarted backend, and the loading view hides
        // once it succeeds.
        retry.performClick();
        await(((TordetorApplication) RuntimeEnvironment.getApplication())::isInitialized);
        await(() -> !retry.isShown());
    }

    @Test
    public void startUpOlderThanADayRunsAgain() throws Exception {
        storeLogin("anna@acme.example");
        TordetorApplication app = (TordetorApplication) RuntimeEnvironment.getApplication();
        launch(SplashActivity.class, null);
        await(app::isInitialized);
        int userFetches = count("GET /acme/api/v1/users/self");
        // 25 × 3600 × 1000L = 90,000,000 ms, one hour more than a day. The L makes the product and
        // the subtraction use long arithmetic.
        SecurePreferences.getInstance().setInitializerLast(System.currentTimeMillis() - 25 * 3600 * 1000L);
        // Opening any other activity, here the legal screen, makes the outdated start-up run
        // again, which shows as one more request for the current user.
        launch(LegalActivity.class, LegalActivity.createIntent(app, 1));
        await(() -> count("GET /acme/api/v1/users/self") > userFetches);
    }

    /**
     * Counts log entries equal to the whole method-and-path string.
     */
    private static int count(String request) {
        return (int) backend.requestLog().stream().filter(request::equals).count();
    }
}
