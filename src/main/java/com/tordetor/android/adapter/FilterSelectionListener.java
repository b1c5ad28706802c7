/*
 * Callback reporting whether at least one filter id is currently selected.
 */
package com.tordetor.android.adapter;

public interface FilterSelectionListener {
  void onSelectionChanged(boolean hasSelection);
}
