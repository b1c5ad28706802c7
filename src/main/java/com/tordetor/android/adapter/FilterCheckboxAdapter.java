/*
 * Lists labelled checkboxes built from (id, label) pairs, narrows them by a case-insensitive
 * substring query, and records checks directly in the caller's set of selected ids. Each bind
 * reads the checked state from that set. Toggling a box updates the set, tells the
 * FilterSelectionListener whether any id is still selected, and rebinds the row so its tint
 * matches the new state. selectAll works on the full item list, so items hidden by the current
 * filter change as well.
 */
package com.tordetor.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Lists;
import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;

import java.util.List;
import java.util.Set;

public class FilterCheckboxAdapter extends RecyclerView.Adapter<FilterCheckboxAdapter.CheckBoxViewHolder> {

  class CheckBoxViewHolder extends RecyclerView.ViewHolder {

    CheckBox checkBox;

    CheckBoxViewHolder(View view) {
      super(view);
      checkBox = (CheckBox) view;
    }
  }

  private FilterSelectionListener filterListener;
  private TordetorApplication application;
  /**
   * Held by reference rather than copied, so checks made here change the caller's set, and
   * getSelectedIds returns that same object.
   */
  private Set<Integer> selectedIds;
  private List<Pair<Integer, String>> items;
  private List<Pair<Integer, String>> filteredItems;

  public FilterCheckboxAdapter(TordetorApplication application, List<Pair<Integer, String>> items,
      Set<Integer> selectedIds) {
    this.application = application;
    // Separate copies mean filtering can replace filteredItems without touching the full list or
    // the list the caller passed in.
    this.items = Lists.newArrayList(items);
    this.filteredItems = Lists.newArrayList(items);
    this.selectedIds = selectedIds;
  }

  /**
   * Checkbox icon is grey and turns into the primary branding color when the filter is selected.
   */
  private void tintCheckBox(Context context, CheckBox checkBox, boolean isChecked) {
    int primaryColor = context.getResources().getColor(R.color.checkboxGrey);

    if (isChecked) {
      primaryColor = application.getTenant().getBrandingColorInt();
    }

    // Index 2 of getCompoundDrawables is the right-hand drawable, so the item layout must give the
    // checkbox one.
    DrawableCompat.setTint(checkBox.getCompoundDrawables()[2], primaryColor);
  }

  public void filter(String query) {
    // A null or empty query restores every item.
    if (TextUtils.isEmpty(query)) {
      this.filteredItems = Lists.newArrayList(items);
    } else {
      this.filteredItems = Lists.newArrayList();

      for (Pair<Integer, String> pair : items) {
        // Both sides are lower-cased, so the query "ber" matches the labels "Berlin" and
        // "OBERHAUSEN". Each label must be non-null.
        if (pair.second.toLowerCase().contains(query.toLowerCase())) {
          this.filteredItems.add(pair);
        }
      }
    }

    notifyDataSetChanged();
  }

  public Set<Integer> getSelectedIds() {
    return selectedIds;
  }

  @Override public void onBindViewHolder(final CheckBoxViewHolder holder, int position) {
    final Pair<Integer, String> item = filteredItems.get(position);

    // Set text
    holder.checkBox.setText(item.second);

    // Remove the old listener before updating the checked state
    holder.checkBox.setOnCheckedChangeListener(null);

    // Update checkbox 'checked' state
    boolean isChecked = selectedIds.contains(item.first);
    // Because the listener was cleared just before, this call fires nothing. Otherwise a recycled
    // holder would run the previous row's listener and add or remove the wrong id.
    holder.checkBox.setChecked(isChecked);

    tintCheckBox(holder.itemView.getContext(), holder.checkBox, isChecked);

    holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          selectedIds.add(item.first);
        } else {
          selectedIds.remove(item.first);
        }

        if (filterListener != null) {
          // hasSelection is true whenever the set holds any id, including ids that are not among
          // this adapter's items.
          filterListener.onSelectionChanged(selectedIds.size() > 0);
        }
        // Rebinding reapplies the tint. The holder's current position is used because the bound
        // position may be stale.
        notifyItemChanged(holder.getAdapterPosition());
      }
    });
  }

  @Override public CheckBoxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    CheckBox view = (CheckBox) LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_filter_checkbox, parent, false);
    // Every new view starts grey, and onBindViewHolder retints it to match its item.
    tintCheckBox(parent.getContext(), view, false);
    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

    return new CheckBoxViewHolder(view);
  }

  public void selectAll(boolean isSelected) {
    // Iterates the full list rather than filteredItems, so the select-all state also applies to
    // rows the query currently hides.
    for (Pair<Integer, String> pair : items) {
      if (isSelected) {
        selectedIds.add(pair.first);
      } else {
        selectedIds.remove(pair.first);
      }
    }

    notifyDataSetChanged();
  }

  public void setFilterListener(FilterSelectionListener filterListener) {
    this.filterListener = filterListener;
  }

  @Override public int getItemCount() {
    return filteredItems.size();
  }
}
