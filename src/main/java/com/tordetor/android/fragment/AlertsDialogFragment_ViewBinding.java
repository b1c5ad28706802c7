/*
 * Fills AlertsDialogFragment's recycler field from the inflated view by id, throwing if the view
 * is missing.
 */
package com.tordetor.android.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class AlertsDialogFragment_ViewBinding implements Unbinder {
  public AlertsDialogFragment_ViewBinding(AlertsDialogFragment target, View source) {
    target.recycler = Utils.findRequiredViewAsType(source, R.id.alerts_recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
