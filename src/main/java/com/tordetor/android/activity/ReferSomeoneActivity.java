/*
 * Sets up the WebView with DOM storage, JavaScript, a custom user agent, the "Android" bridge and
 * cleared cookies. It then loads the referral page as soon as the application is initialized, or
 * on the first successful StartupFinishedEvent; pageLoaded stops a second load. Messages from the
 * page arrive through JavascriptBridge, go to the main thread and are parsed by handleWebEvent.
 * Every way out (a page event, back with no history left, the close icon) goes through finishWith,
 * so the caller always gets a ReferralEvent. The WebView is paused, resumed and destroyed along
 * with the activity.
 */
package com.tordetor.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.tordetor.android.R;
import com.tordetor.android.model.Tenant;
import com.tordetor.android.util.StartupFinishedEvent;
import com.tordetor.android.util.ReferralEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Web view of the job portal's referral page, logged in with the refresh token of the launch
 * intent: a general referral, or one for the offer whose id is given. The page reports what the
 * user did through the "Android" bridge; the activity then finishes with RESULT_OK and the
 * {@link ReferralEvent} under {@link ReferralEvent#getActionKey()}, plus "referralShareLink" for a
 * requested job referral. Leaving the page counts as {@link ReferralEvent#USER_CLOSED}.
 */
public class ReferSomeoneActivity extends TordetorActivity {

    private static final String EXTRA_REFRESH_TOKEN = "refreshToken";
    private static final String EXTRA_OFFER_ID = "offerId";
    /**
     * The same key names the JSON field the page sends and the extra in the result intent.
     */
    private static final String EXTRA_SHARE_LINK = "referralShareLink";

    @BindView(R.id.basic_appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refer_someone_webview)
    WebView referWebView;

    /**
     * Set by loadReferralPage and checked in onEvent, so a StartupFinishedEvent after onCreate's
     * load does not reload the page.
     */
    private boolean pageLoaded;

    /**
     * @param offerId the offer to refer someone to, or null for a general referral
     */
    public static Intent createIntent(Context context, String refreshToken, String offerId) {
        Intent intent = new Intent(context, ReferSomeoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_REFRESH_TOKEN, refreshToken);
        // A null offerId is stored as null, and getStringExtra then returns null, which
        // buildReferralUrl treats as a general referral.
        bundle.putString(EXTRA_OFFER_ID, offerId);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Token-login URL on the tenant's job portal (as in InternalJobApplicationActivity) that
     * redirects to the embedded referral page, with the offer id as the last path segment when one
     * is given, e.g. "/app/employee/embedded-referral/42".
     */
    private static String buildReferralUrl(Tenant tenant, String refreshToken, String offerId) {
        String redirect = "/app/employee/embedded-referral";
        if (offerId != null) {
            redirect += "/" + offerId;
        }
        // The tenant's shortname becomes the host's first label, and the token and redirect fill
        // the query in the order shown.
        return "https://{{tenantShortname}}.jobportal.example/app/welcome/token-login?refreshToken={{refreshToken}}&redirect={{redirect}}"
                .replace("{{tenantShortname}}", tenant.getShortname())
                .replace("{{refreshToken}}", refreshToken)
                .replace("{{redirect}}", redirect);
    }

    /**
     * Reads {"event": ..., "referralShareLink": ...} from the page, the event being a ReferralEvent
     * name such as "USER_CLOSED". Malformed JSON, a missing "event" or an unknown event is only
     * logged, and the page stays open.
     */
    private void handleWebEvent(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // valueOf is case-sensitive: the page must send the constant's exact name; any other
            // name throws the IllegalArgumentException caught below.
            ReferralEvent event = ReferralEvent.valueOf(json.getString("event"));
            String shareLink = null;
            // The share link is read only for a requested job referral, and a JSON null counts as
            // no link; for other events it is ignored.
            if (event == ReferralEvent.USER_REQUESTED_JOB_REFERRAL && json.has(EXTRA_SHARE_LINK)
                    && !json.isNull(EXTRA_SHARE_LINK)) {
                shareLink = json.getString(EXTRA_SHARE_LINK);
            }
            // Any recognized event closes the page.
            finishWith(event, shareLink);
        } catch (JSONException err) {
            Timber.i("JSON parsing error while processing ReferSomeone webView event: %s", err.getMessage());
        } catch (IllegalArgumentException err) {
            Timber.i("Unknown ReferSomeone webView event: %s", data);
        }
    }

    private void finishWith(ReferralEvent event, String shareLink) {
        Intent result = new Intent();
        // The enum goes in as a Serializable extra, so the caller reads it with
        // getSerializableExtra under the same key.
        result.putExtra(ReferralEvent.getActionKey(), event);
        if (shareLink != null) {
            result.putExtra(EXTRA_SHARE_LINK, shareLink);
        }
        // RESULT_OK is used for USER_CLOSED too; the caller tells outcomes apart by the event, not
        // by the result code.
        setResult(RESULT_OK, result);
        finish();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        com.google.common.base.Preconditions.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    /**
     * Clears all cookies before the page loads so no earlier web session carries over.
     */
    protected void configureCookies() {
        CookieManager cm = CookieManager.getInstance();
        // Passing null means no callback is wanted when the removal completes.
        cm.removeAllCookies(null);
        cm.setAcceptCookie(true);
        cm.acceptThirdPartyCookies(referWebView);
    }

    /**
     * Needs the tenant, so it waits for the start-up when the app is not initialized yet.
     */
    private void loadReferralPage() {
        // Set before loading, so the flag is true even if loading fails.
        pageLoaded = true;
        Intent intent = getIntent();
        // The tenant is used without a null check; this method runs only after initialization is
        // reported.
        referWebView.loadUrl(buildReferralUrl(application.getTenant(),
                intent.getStringExtra(EXTRA_REFRESH_TOKEN), intent.getStringExtra(EXTRA_OFFER_ID)));
    }

    /**
     * Back steps through the web history first; with none left the referral counts as closed.
     */
    @Override
    public void onBackPressed() {
        // Back goes through the portal's own page history before it can close the screen.
        if (referWebView.canGoBack()) {
            referWebView.goBack();
        } else {
            finishWith(ReferralEvent.USER_CLOSED, null);
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_someone);
        ButterKnife.bind(this);
        setupToolbar();

        referWebView.getSettings().setDomStorageEnabled(true);
        // With a WebViewClient set, links open inside this WebView instead of being handed to
        // another app.
        referWebView.setWebViewClient(new WebViewClient());
        referWebView.getSettings().setJavaScriptEnabled(true);
        // Uses the same user agent string that FullLeaderboardActivity builds.
        referWebView.getSettings().setUserAgentString(FullLeaderboardActivity.buildUserAgent());
        // The page script calls window.Android.sendTyReferalMessage.
        referWebView.addJavascriptInterface(new JavascriptBridge(this), "Android");
        // Cookies are cleared before any page is loaded in this WebView.
        configureCookies();

        if (application.isInitialized()) {
            loadReferralPage();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartupFinishedEvent event) {
        super.onEvent(event);

        // A false value never loads the page; the user can still leave with back or close, which
        // report USER_CLOSED.
        if (event.getValue() && !pageLoaded) {
            loadReferralPage();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        referWebView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishWith(ReferralEvent.USER_CLOSED, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // WebView.onPause and onResume follow the activity, so the page does no extra processing
        // while the screen is hidden.
        referWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        referWebView.onResume();
    }

    /**
     * Receives the messages posted by the referral web page.
     */
    static class JavascriptBridge {

        /**
         * Only methods marked with JavascriptInterface can be called from the page.
         */
        private final ReferSomeoneActivity activity;

        JavascriptBridge(ReferSomeoneActivity activity) {
            this.activity = activity;
        }

        /**
         * Called by the page script on a WebView thread; the event is handled on the main thread.
         */
        @JavascriptInterface
        public void sendTyReferalMessage(final String data) {
            // handleWebEvent calls setResult and finish, which belong on the main thread, not the
            // WebView thread that delivers the call.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.handleWebEvent(data);
                }
            });
        }
    }
}
