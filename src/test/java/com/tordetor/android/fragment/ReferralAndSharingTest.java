/*
 * Covers referring and sharing from Home. `home` stores a login, launches the main activity
 * without an intent and waits for offer rows. `referralPage` plays the referral web page: it
 * launches `ReferSomeoneActivity` with the intent the screen started. It then either presses up or
 * calls the page's JavaScript bridge with an event in JSON, and hands the page's result back to
 * `main`. From that result `main` decides what starts next, a thanks screen or a share chooser.
 * Each test reads those next starts from Robolectric's queues.
 */
package com.tordetor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordetor.android.BackendTestBase;
import com.tordetor.android.R;
import com.tordetor.android.activity.MainActivity;
import com.tordetor.android.activity.ReferSomeoneActivity;
import com.tordetor.android.activity.ReferSomeoneThankingActivity;
import com.tordetor.android.social.event.TweetPostedEvent;
import com.tordetor.android.social.prefs.SocialPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.lang.reflect.Method;

/** J18, J19, J37: referring from Home, sharing an offer, and the results of the social SDKs. */
public class ReferralAndSharingTest extends BackendTestBase {

    /**
     * Set by `home` and read by `referralPage`, so `home` runs first in each test.
     */
    private MainActivity main;

    /** The signed-in user's Home with its stories, refer row and offers. */
    private RecyclerView home(String user) throws Exception {
        storeLogin(user);
        // No intent is passed; the login stored just before lets the main activity open straight
        // on Home.
        main = launch(MainActivity.class, null);
        RecyclerView list = main.findViewById(R.id.nested_list_recycler_vertical);
        // More than four rows means offers have arrived, not only the rows for stories, refer
        // button and title.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 4);
        idle();
        return list;
    }

    /** Row 1 is the refer row, row 3 the first offer. */
    private static android.view.View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        // Polls for the holder instead of idling once, since binding can lag behind the scroll.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the referral page that the screen started, and lets the page report what the user did. */
    private Intent referralPage(String event) throws Exception {
        // `awaitStarted` yields the page's intent; the next line removes the same start from the
        // for-result queue, so later checks see only what `main` starts afterwards.
        Intent started = awaitStarted(main);
        shadowOf(main).getNextStartedActivityForResult();
        ReferSomeoneActivity page = launch(ReferSomeoneActivity.class, started);
        // A null event stands for the user closing the page with up navigation instead of
        // finishing a referral.
        if (event == null) {
            shadowOf(page).clickMenuItem(android.R.id.home);
        } else {
            // Takes the object the WebView exposes to JavaScript as "Android" and calls its method
            // by reflection, the way page script would; `setAccessible` lets the call through
            // whatever the declaring class's access.
            Object bridge = shadowOf((WebView) page.findViewById(R.id.refer_someone_webview)).getJavascriptInterface("Android");
            Method send = bridge.getClass().getMethod("sendTyReferalMessage", String.class);
            send.setAccessible(true);
            send.invoke(bridge, event);
            idle();
        }
        // Both paths must finish the page before its result is handed back to `main`.
        assertTrue(page.isFinishing());
        shadowOf(main).receiveResult(started, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle();
        return started;
    }

    @Test
    public void referRowOpensThePageWithATokenAndADirectReferralIsThanked() throws Exception {
        row(home("anna@acme.example"), 1).performClick();
        Intent page = referralPage("{\"event\":\"USER_CREATED_DIRECT_REFERRAL\"}");
        // Opening the page requests a refresh token for the user from the backend.
        assertTrue(backend.requestLog().contains("POST /acme/api/v1/getRefreshToken"));
        // The refer row is tied to no offer, so the page's intent has no `offerId` extra.
        assertNull(page.getStringExtra("offerId"));
        assertEquals(ReferSomeoneThankingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offerReferralSharesTheLinkThenThanks() throws Exception {
        row(home("anna@acme.example"), 3).findViewById(R.id.interesting_offer_refer_someone).performClick();
        Intent page = referralPage("{\"event\":\"USER_REQUESTED_JOB_REFERRAL\",\"referralShareLink\":\"https://acme.jobportal.example/r/x1\"}");
        // `"1001"` is the first offer's id in the fixture data.
        assertEquals("1001", page.getStringExtra("offerId"));
        // The job-referral event makes `main` start a chooser whose wrapped send intent carries
        // the link the page reported.
        IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://acme.jobportal.example/r/x1", send.getStringExtra(Intent.EXTRA_TEXT));
        // Even a cancelled chooser leads on to the thanks screen.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(ReferSomeoneThankingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closedReferralPageChangesNothing() throws Exception {
        row(home("anna@acme.example"), 3).findViewById(R.id.interesting_offer_refer_someone).performClick();
        String before = backend.user("anna@acme.example").toString();
        referralPage(null);
        // Both queues are empty, so `main` started nothing after the page closed; the equal record
        // strings show the backend user did not change either.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals(before, backend.user("anna@acme.example").toString());
    }

    /** J19: the link comes in the user's locale, the chosen target is reported, and the points follow. */
    @Test
    public void sharedOfferGoesToTheShareSheetAndItsChoiceRefreshesThePoints() throws Exception {
        RecyclerView list = home("carl@acme.example");
        row(list, 3).findViewById(R.id.interesting_offer_share).performClick();
        IntentForResult chooser = shareSheet(main);
        String link = ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        com.fasterxml.jackson.databind.JsonNode shares = backend.user("carl@acme.example").path("shares");
        // The link the chooser would send equals the last share in the user's backend record.
        assertEquals(link, shares.get(shares.size() - 1).path("publicJobShare").asText());

        IntentSender chosen = chooser.intent.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        // Fires the chooser's result callback as the system would, with a chosen component, which
        // the app reports to the backend.
        chosen.sendIntent(main, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("com.whatsapp", "Share")), null, null);
        // The points are read after the report; the wait passes once Home shows the same value.
        String points = backend.user("carl@acme.example").path("gamification").path("points").asText();
        TextView shown = main.findViewById(R.id.nested_list_points_text);
        await(() -> shown.getText().toString().equals(points));
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The alerts dialog fragment is then added to Home under this tag.
        await(() -> home.getChildFragmentManager().findFragmentByTag("tordetor.AlertsDialogFragment") != null);
    }

    public static class Tweets {
        long id;

        @Subscribe
        public void onEvent(TweetPostedEvent event) {
            id = event.getTweetId();
        }
    }

    /** J37: a posted tweet reaches the app as an event, and a LinkedIn sign-in's token is kept. */
    @Test
    public void socialResultsReachTheApp() throws Exception {
        home("carl@acme.example");
        Tweets tweets = new Tweets();
        EventBus.getDefault().register(tweets);
        // The broadcast is limited to the app's package and carries the tweet id, which must come
        // out as a `TweetPostedEvent`.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS")
                .setPackage(main.getPackageName()).putExtra("EXTRA_TWEET_ID", 42L));
        idle();
        assertEquals(42L, tweets.id);

        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // Calls Home's result handler directly with a request code and the token and expiry
        // extras; `SocialPrefs` must then hold both.
        home.onActivityResult(3672, Activity.RESULT_OK, new Intent().putExtra("token", "li-token").putExtra("expiresOn", 99L));
        assertEquals("li-token", SocialPrefs.load().getValue());
        assertEquals(99L, SocialPrefs.load().getExpiresOn());

        main.navigateTo(R.id.menu_help);
        idle();
        // Leaving Home unregisters its share helper from the EventBus.
        assertFalse(EventBus.getDefault().isRegistered(home.shareHelper));
    }
}
