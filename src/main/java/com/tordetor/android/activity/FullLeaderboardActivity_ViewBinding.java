package com.tordetor.android.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.tordetor.android.R;

public class FullLeaderboardActivity_ViewBinding implements Unbinder {
    private FullLeaderboardActivity target;

    /**
     * Binds the appbar and web view from the ids basic_appbar and leaderboard_webview.
     * ButterKnife.bind in onCreate runs this before any field is used.
     */
    public FullLeaderboardActivity_ViewBinding(FullLeaderboardActivity target, View source) {
        this.target = target;
        target.appbar = Utils.findRequiredViewAsType(source, R.id.basic_appbar, "field 'appbar'", AppBarLayout.class);
        target.leaderboardWebView = Utils.findRequiredViewAsType(source, R.id.leaderboard_webview, "field 'leaderboardWebView'",
                WebView.class);
    }

    @Override
    public void unbind() {
        FullLeaderboardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appbar = null;
        target.leaderboardWebView = null;
    }
}
