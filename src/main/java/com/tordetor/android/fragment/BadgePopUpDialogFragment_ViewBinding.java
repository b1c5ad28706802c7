/*
 * Fills BadgePopUpDialogFragment's close button, image, title and description fields from the
 * inflated view by id, throwing if any of the four is missing.
 */
package com.tordetor.android.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class BadgePopUpDialogFragment_ViewBinding implements Unbinder {
  public BadgePopUpDialogFragment_ViewBinding(BadgePopUpDialogFragment target, View source) {
    target.image = Utils.findRequiredViewAsType(source, R.id.popup_badge_image, "field 'image'", ImageView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.popup_badge_close, "field 'closeButton'", ImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.popup_badge_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.popup_badge_description, "field 'description'", TextView.class);
  }

  /**
   * Nothing is released here; the four view references stay set on the fragment.
   */
  @Override
  public void unbind() {
  }
}
