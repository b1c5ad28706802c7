/*
 * Hosts a job application form for one offer in a WebView. onCreate reads the offer id and
 * serialized OfferDetail from the intent, sets up the toolbar and WebView, then loadApplication
 * chooses the URL: when the offer has no internal apply link it first fetches a refresh token and
 * loads a token-login URL, otherwise it fills the id placeholder of the offer's own link. File
 * uploads requested by the page go through the chrome client, which keeps the page's callback,
 * opens a system chooser under request code 1 and is answered in onActivityResult. A page
 * navigation to this offer's job path closes the activity.
 */
package com.tordetor.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.model.OfferDetail;
import com.tordetor.android.model.Tenant;
import com.tordetor.android.remoting.ApiClient;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.util.JsCloseBridge;

public class InternalJobApplicationActivity extends TordetorActivity {

    @BindView(R.id.basic_appbar)
    AppBarLayout appbar;
    @BindView(R.id.internal_job_application_webview)
    WebView applicationWebView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ApiClient remotingClient;
    /**
     * Set in onCreate to "/app/employee/jobs/" plus the offer id, e.g. "/app/employee/jobs/42";
     * webViewClient compares every page-initiated URL against it.
     */
    private String jobPathMarker;
    private OfferDetail offerDetail;

    private TordetorApplication application = TordetorApplication.instance;

    /**
     * Returning true cancels the navigation, here after finishing the activity once the URL
     * contains jobPathMarker; returning false lets the WebView load the URL itself.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (request.getUrl().toString().contains(jobPathMarker)) {
                finish();
                return true;
            } else {
                return false;
            }
        }
    };

    private ValueCallback<Uri[]> filePathCallback;
    /**
     * The WebView expects each file-chooser callback to be answered once, so a still-pending one
     * is answered with null before the new one is stored; returning true tells the WebView this
     * activity will deliver the result.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if (InternalJobApplicationActivity.this.filePathCallback != null) {
                InternalJobApplicationActivity.this.filePathCallback.onReceiveValue(null);
            }
            InternalJobApplicationActivity.this.filePathCallback = filePathCallback;

            InternalJobApplicationActivity.this.openFileChooser();
            return true;
        }
    };

    /**
     * Callers must pass a non-null offerDetail, since a null one makes isExternalApply false and
     * is then dereferenced in the else branch. On a token fetch error the shown error's action
     * finishes the activity instead of retrying.
     */
    private void loadApplication(Tenant tenant, int offerId, OfferDetail offerDetail) {
        if (isExternalApply()) {
            remotingClient.fetchRefreshToken(this, new Callback<String>() {
                @Override
                public void onError(com.tordetor.android.model.Error error) {
                    showError(error.getLocalizedErrorMessage(InternalJobApplicationActivity.this),
                            v -> finish());
                }

                @Override
                public void onSuccess(String refreshToken) {
                    // Tenant shortname, refresh token and the offer id as decimal text fill the
                    // three placeholders; the redirect lands on the internal view of that offer.
                    String applyLink = "https://{{tenantShortname}}.jobportal.example/app/welcome/token-login?refreshToken={{refreshToken}}&redirect=/app/talent/internal/{{offerId}}"
                            .replace("{{tenantShortname}}", tenant.getShortname())
                            .replace("{{refreshToken}}", refreshToken)
                            .replace("{{offerId}}", String.valueOf(offerId));
                    applicationWebView.loadUrl(applyLink);
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            // Replaces "{{id}}" with "_e_", the current user's id, "_" and the offer id, so user 7
            // and offer 42 give "_e_7_42".
            String applyLink = offerDetail.getInternalApplyLink()
                    .replace("{{id}}", "_e_" + application.getCurrentUser()
                            .getId() + "_" + offerId);
            applicationWebView.loadUrl(applyLink);
        }
    }

    /**
     * putInt unboxes offerId, so a null Integer throws a NullPointerException; the keys "offerId"
     * and "offerDetailObj" must match those read in onCreate.
     */
    public static Intent createIntent(Context context, Integer offerId, OfferDetail offerDetail) {
        Intent intent = new Intent(context, InternalJobApplicationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("offerId", offerId);
        bundle.putSerializable("offerDetailObj", offerDetail);
        intent.putExtras(bundle);
        return intent;
    }

    private static String buildUserAgent() {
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
     * checkNotNull throws if no action bar is present after setSupportActionBar; the home button
     * shows a close icon and finishes the screen in onOptionsItemSelected.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        com.google.common.base.Preconditions.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close);
        actionBar.setDisplayShowTitleEnabled(false);

        toolbar.setTitleTextColor(getResources().getColor(R.color.textColorPrimary));
    }

    /**
     * Request code 1 is the value onActivityResult checks; any MIME type is accepted, limited to
     * openable content.
     */
    private void openFileChooser() {
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
        chooserIntent.setType("*/*");
        startActivityForResult(Intent.createChooser(chooserIntent, "File Chooser"), 1);
    }

    /**
     * True only for a present OfferDetail without an internal apply link; a null OfferDetail gives
     * false.
     */
    protected Boolean isExternalApply() {
        return offerDetail != null && offerDetail.getInternalApplyLink() == null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancellation, a non-OK result or an intent without data all deliver null, which the
        // WebView takes as no file chosen; the callback is then cleared so the next chooser starts
        // fresh.
        if (requestCode == 1) {
            if (filePathCallback == null) {
                return;
            }
            Uri uri = null;
            if (intent != null && resultCode == RESULT_OK) {
                uri = intent.getData();
            }

            if (uri == null) {
                filePathCallback.onReceiveValue(null);
            } else {
                filePathCallback.onReceiveValue(new Uri[]{uri});
            }
            filePathCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (applicationWebView.canGoBack()) {
            applicationWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internal_job_application);
        ButterKnife.bind(this);
        setupToolbar();

        // A missing extra yields offer id 0, which still builds a URL and a job path marker.
        int offerId = getIntent().getIntExtra("offerId", 0);
        offerDetail = (OfferDetail) getIntent().getSerializableExtra("offerDetailObj");
        remotingClient = ApiClient.requireInstance();
        // Must be set before setWebViewClient below, since the client reads it on every
        // navigation.
        jobPathMarker = String.format("/app/employee/jobs/%s", offerId);

        applicationWebView.getSettings().setDomStorageEnabled(true);
        applicationWebView.setWebViewClient(webViewClient);
        applicationWebView.setWebChromeClient(chromeClient);
        applicationWebView.getSettings().setAllowFileAccess(true);
        applicationWebView.getSettings().setJavaScriptEnabled(true);
        applicationWebView.getSettings().setUserAgentString(buildUserAgent());
        applicationWebView.addJavascriptInterface(new JsCloseBridge(this), "Android");
        configureCookies();

        // Runs last, after the client, settings, bridge and cookies are in place.
        loadApplication(application.getTenant(), offerId, offerDetail);
    }

    @Override
    public void onDestroy() {
        applicationWebView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        applicationWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applicationWebView.onResume();
    }

    /**
     * Clears the app-wide WebView cookie store before loading, then accepts first- and third-party
     * cookies for this WebView.
     */
    protected void configureCookies() {
        CookieManager cm = CookieManager.getInstance();
        cm.removeAllCookies(null);
        cm.setAcceptCookie(true);
        cm.acceptThirdPartyCookies(applicationWebView);
    }
}
