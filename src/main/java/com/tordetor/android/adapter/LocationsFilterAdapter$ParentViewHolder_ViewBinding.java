/*
 * Assigns the title text and arrow image of a LocationsFilterAdapter parent row from the row view
 * passed in as source; both views are required, and unbind leaves them assigned.
 */
package com.tordetor.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class LocationsFilterAdapter$ParentViewHolder_ViewBinding implements Unbinder {
  public LocationsFilterAdapter$ParentViewHolder_ViewBinding(
      LocationsFilterAdapter.ParentViewHolder target, View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.item_parent_title, "field 'title'", TextView.class);
    target.itemArrow = Utils.findRequiredViewAsType(source, R.id.item_parent_arrow, "field 'itemArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
