/*
 * Fills the three view fields of AbstractNestedListsFragment from the inflated layout by id.
 * Utils.findRequiredViewAsType throws when a view is missing or has the wrong type.
 */
package com.tordetor.android.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;
import com.tordetor.android.view.TordetorLoadingView;

public class AbstractNestedListsFragment_ViewBinding implements Unbinder {
  public AbstractNestedListsFragment_ViewBinding(AbstractNestedListsFragment target,
      View source) {
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.nested_list_loading, "field 'loadingView'", TordetorLoadingView.class);
    target.refresher = Utils.findRequiredViewAsType(source, R.id.nested_list_refresher, "field 'refresher'", SwipeRefreshLayout.class);
    target.verticalRecyclerView = Utils.findRequiredViewAsType(source, R.id.nested_list_recycler_vertical, "field 'verticalRecyclerView'", RecyclerView.class);
  }

  /**
   * Does nothing, so the bound views stay referenced by the fragment after unbinding.
   */
  @Override
  public void unbind() {
  }
}
