/*
 * Looks up the app bar, toolbar and application WebView in the inflated layout and assigns them to
 * the activity's fields; findRequiredViewAsType throws if an id is absent or has another view
 * type, so onCreate fails before setupToolbar runs.
 */
package com.tordetor.android.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.tordetor.android.R;

public class InternalJobApplicationActivity_ViewBinding implements Unbinder {
    public InternalJobApplicationActivity_ViewBinding(InternalJobApplicationActivity target, View source) {
        target.appbar = Utils.findRequiredViewAsType(source, R.id.basic_appbar, "field 'appbar'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.applicationWebView = Utils.findRequiredViewAsType(source, R.id.internal_job_application_webview,
                "field 'applicationWebView'", WebView.class);
    }

    /**
     * Nothing is released here; the bound fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
