/*
 * Looks up HelpFragment's loading view and recycler view in the inflated layout by id and type,
 * and fails if either is missing or has another type.
 */
package com.tordetor.android.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;
import com.tordetor.android.view.BaseLoadingView;

public class HelpFragment_ViewBinding implements Unbinder {
    public HelpFragment_ViewBinding(HelpFragment fragment, View source) {
        fragment.loadingView = Utils.findRequiredViewAsType(source, R.id.faq_loading, "field 'loadingView'", BaseLoadingView.class);
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.faq_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
