/*
 * Looks up the list RecyclerView and SwipeRefreshLayout by id and assigns them to the fragment's
 * fields, throwing if either is missing or of another type. unbind clears nothing.
 */
package com.tordetor.android.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class AbstractListFragment_ViewBinding implements Unbinder {
   public AbstractListFragment_ViewBinding(AbstractListFragment target, View source) {
      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'recyclerView'", RecyclerView.class);
      target.refresher = Utils.findRequiredViewAsType(source, R.id.list_refresher, "field 'refresher'", SwipeRefreshLayout.class);
   }

   @Override
   public void unbind() {
   }
}
