/*
 * Exposes close() to page script. WebView calls JavascriptInterface methods on a background
 * thread, so the finish is posted to the UI thread through runOnUiThread.
 */
package com.tordetor.android.util;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * Registered as "Android" in a WebView: the page calls Android.close() when it is done, and the
 * activity that shows it finishes.
 */
public class JsCloseBridge {

    private final Activity activity;

    public JsCloseBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
