/*
 * Looks up the app bar and the leaderboard WebView in the inflated layout and stores them in the
 * activity's fields; findRequiredViewAsType throws if an id is absent or the view has another
 * type.
 */
package com.tordetor.android.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.tordetor.android.R;

public class FullLeaderboardActivity_ViewBinding implements Unbinder {
    public FullLeaderboardActivity_ViewBinding(FullLeaderboardActivity target, View source) {
        target.appbar = Utils.findRequiredViewAsType(source, R.id.basic_appbar, "field 'appbar'", AppBarLayout.class);
        target.leaderboardWebView = Utils.findRequiredViewAsType(source, R.id.leaderboard_webview, "field 'leaderboardWebView'",
                WebView.class);
    }

    /**
     * Nothing is released here, so the bound fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
