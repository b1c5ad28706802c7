/*
 * Assigns the toolbar and the legal text view from the inflated layout to the activity's fields,
 * throwing if either id is missing or has another view type.
 */
package com.tordetor.android.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class LegalActivity_ViewBinding implements Unbinder {
    public LegalActivity_ViewBinding(LegalActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.legal_content, "field 'content'", TextView.class);
    }

    /**
     * Nothing is released; both fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
