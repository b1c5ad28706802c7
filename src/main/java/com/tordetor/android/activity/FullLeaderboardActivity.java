/*
 * Shows an embedded leaderboard web page in a WebView, logging in through a token-login URL built
 * from the tenant shortname and the refresh token passed in the launching intent. onCreate binds
 * the views, configures the WebView (DOM storage, JavaScript, a custom user agent, a bridge object
 * named "Android", freshly cleared cookies) and only then loads the URL. The page answers through
 * JavascriptBridge, which hands the posted JSON to handleWebEvent; that sets a RESULT_OK result
 * and finishes the activity. Back presses walk the WebView history before leaving, and the WebView
 * follows the activity's pause, resume and destroy.
 */
package com.tordetor.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.tordetor.android.R;
import com.tordetor.android.model.Tenant;
import com.tordetor.android.util.DismissReason;

import org.json.JSONException;
import org.json.JSONObject;

public class FullLeaderboardActivity extends TordetorActivity {

    @BindView(R.id.basic_appbar)
    AppBarLayout appbar;
    @BindView(R.id.leaderboard_webview)
    WebView leaderboardWebView;

    /**
     * Fills both placeholders with String.replace, so shortname "demo" and token "abc" give a URL
     * on the demo subdomain with refreshToken=abc, and the redirect parameter sends the logged-in
     * session to the embedded leaderboard. Only the token branch yields a URL; since
     * isRefreshTokenRequired returns true here, the exception is reached only through a subclass
     * that overrides it to false.
     */
    private String buildLeaderboardUrl(Tenant tenant, String refreshToken) {
        if (isRefreshTokenRequired()) {
            return "https://{{tenantShortname}}.jobportal-test.example/app/welcome/token-login?refreshToken={{refreshToken}}&redirect=/app/employee/embedded-leaderboard"
                    .replace("{{tenantShortname}}", tenant.getShortname())
                    .replace("{{refreshToken}}", refreshToken);
        } else {
            throw new IllegalStateException("Case \"needs no refreshToken\" should never be reached");
        }
    }

    /**
     * onCreate reads the token back under the same "refreshToken" key; a null token would make
     * String.replace throw a NullPointerException when the URL is built.
     */
    public static Intent createIntent(Context context, String refreshToken) {
        Intent intent = new Intent(context, FullLeaderboardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("refreshToken", refreshToken);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Produces app name slash version, a dash and a build number, then the Android release,
     * manufacturer and model in parentheses; only the last three vary by device.
     */
    static String buildUserAgent() {
        StringBuilder sb = new StringBuilder();
        sb.append("jobportal/");
        sb.append("2.2.10");
        sb.append("-");
        sb.append(65);
        sb.append(" (Android ");
        sb.append(Build.VERSION.RELEASE);
        sb.append("; ");
        sb.append(Build.MANUFACTURER);
        sb.append(" ");
        sb.append(Build.MODEL);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Any JSON object with an "event" string closes the screen with RESULT_OK; only
     * "leaderboard-closed" also puts DismissReason.USER_CLOSED under DismissReason.getActionKey().
     * Input that is not JSON, or lacks "event", throws JSONException, which is only logged, so the
     * screen stays open.
     */
    private void handleWebEvent(String data) {
        JSONObject json;
        try {
            json = new JSONObject(data);
            String event = json.getString("event");

            Intent result = new Intent();
            if ("leaderboard-closed".equals(event)) {
                result.putExtra(DismissReason.getActionKey(), DismissReason.USER_CLOSED);
            }
            setResult(RESULT_OK, result);
            finish();
        } catch (JSONException err) {
            timber.log.Timber.i("JSON parsing error while processing ReferSomeone webView event: %s", err.getMessage());
        }
    }

    protected Boolean isRefreshTokenRequired() {
        return Boolean.TRUE;
    }

    /**
     * CookieManager is app-wide, so this clears every stored WebView cookie, not only this page's,
     * before the token login runs; third-party cookies are enabled for this WebView alone.
     */
    protected void configureCookies() {
        CookieManager cm = CookieManager.getInstance();
        cm.removeAllCookies(null);
        cm.setAcceptCookie(true);
        cm.acceptThirdPartyCookies(leaderboardWebView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (leaderboardWebView.canGoBack()) {
            leaderboardWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Views must be bound before the WebView is touched, and cookies are reset after the settings
     * but before loadUrl, the call that first sends a request.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_leaderboard);
        ButterKnife.bind(this);

        String refreshToken = getIntent().getStringExtra("refreshToken");

        leaderboardWebView.getSettings().setDomStorageEnabled(true);
        leaderboardWebView.setWebViewClient(new WebViewClient());
        leaderboardWebView.getSettings().setJavaScriptEnabled(true);
        leaderboardWebView.getSettings().setUserAgentString(buildUserAgent());
        // The page reaches the bridge as window.Android, calling sendTyReferalMessage with a JSON
        // string.
        leaderboardWebView.addJavascriptInterface(new JavascriptBridge(this), "Android");
        configureCookies();

        leaderboardWebView.loadUrl(buildLeaderboardUrl(application.getTenant(), refreshToken));
    }

    @Override
    public void onDestroy() {
        leaderboardWebView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        leaderboardWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        leaderboardWebView.onResume();
    }

    /**
     * Receives the messages posted by the leaderboard web page.
     */
    static class JavascriptBridge {

        private final Context activity;

        public JavascriptBridge(Context activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void sendTyReferalMessage(String data) {
            // only forward to the hosting leaderboard activity
            if (activity instanceof FullLeaderboardActivity) {
                ((FullLeaderboardActivity) activity).handleWebEvent(data);
            }
        }
    }
}
