/*
 * Binds the share dialog's target list and loading view to ShareDialogFragment fields by id when
 * constructed, throwing if either view is missing or has another type. unbind clears nothing, so
 * both fields keep their views.
 */
package com.tordetor.android.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;
import com.tordetor.android.view.BaseLoadingView;

/**
 * Butterknife-generated stub for binding views in {@link ShareDialogFragment}.
 */
public class ShareDialogFragment_ViewBinding implements Unbinder {
  public ShareDialogFragment_ViewBinding(ShareDialogFragment fragment, View view) {
    fragment.buttonRecyclerView = Utils.findRequiredViewAsType(view, R.id.share_fragment_content, "field 'buttonRecyclerView'", RecyclerView.class);
    fragment.loadingView = Utils.findRequiredViewAsType(view, R.id.share_fragment_loading_view, "field 'loadingView'", BaseLoadingView.class);
  }

  @Override
  public void unbind() {
  }
}
