/*
 * Fills HorizontalRecyclerItemView's title and recycler fields with the views that have the
 * matching ids under the source, casting each one to its declared type. Binding fails with an
 * error naming the field if either id is missing or has the wrong type.
 */
package com.tordetor.android.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class HorizontalRecyclerItemView_ViewBinding implements Unbinder {
  public HorizontalRecyclerItemView_ViewBinding(HorizontalRecyclerItemView target, View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.horizontal_recycler_title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.horizontal_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
