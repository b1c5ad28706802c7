/*
 * Assigns ReferSomeoneActivity's app bar, toolbar and web view from the layout passed as source;
 * each view is required, and no click listeners are set.
 */
package com.tordetor.android.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.tordetor.android.R;

public class ReferSomeoneActivity_ViewBinding implements Unbinder {
    /**
     * Binds the appbar, toolbar and web view from basic_appbar, toolbar and refer_someone_webview.
     */
    public ReferSomeoneActivity_ViewBinding(ReferSomeoneActivity target, View source) {
        target.appbar = Utils.findRequiredViewAsType(source, R.id.basic_appbar, "field 'appbar'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.referWebView = Utils.findRequiredViewAsType(source, R.id.refer_someone_webview, "field 'referWebView'",
                WebView.class);
    }

    /**
     * The fields stay assigned after unbind.
     */
    @Override
    public void unbind() {
    }
}
