/*
 * Binds NotificationFragment's recycler and empty-state text fields to the views with matching ids
 * under the given root; a missing or mistyped view fails with the quoted field name in its
 * message.
 */
package com.tordetor.android.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    target.notificationRecycler = Utils.findRequiredViewAsType(source, R.id.notification_recycler, "field 'notificationRecycler'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.notification_empty, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
