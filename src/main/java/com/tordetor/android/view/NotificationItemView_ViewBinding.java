/*
 * Binds NotificationItemView's title, text and time fields to the TextViews with the matching ids
 * under the source. Each lookup fails with an error naming the field if its id is missing.
 */
package com.tordetor.android.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class NotificationItemView_ViewBinding implements Unbinder {
  public NotificationItemView_ViewBinding(NotificationItemView target, View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.notification_title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.notification_text, "field 'text'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.notification_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
