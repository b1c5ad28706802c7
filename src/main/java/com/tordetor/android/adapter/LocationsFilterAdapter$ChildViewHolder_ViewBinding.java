/*
 * Binds the child-row title text and checkbox of LocationsFilterAdapter.ChildViewHolder by id,
 * failing if either view is missing or has another type. unbind does nothing, so the holder keeps
 * its views.
 */
package com.tordetor.android.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class LocationsFilterAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  public LocationsFilterAdapter$ChildViewHolder_ViewBinding(
      LocationsFilterAdapter.ChildViewHolder target, View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.item_child_title, "field 'title'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.item_child_checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
  }
}
