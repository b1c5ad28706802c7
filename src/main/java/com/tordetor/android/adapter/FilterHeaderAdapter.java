/*
 * Extends OfferAdapter with a single filter header row at position 0, placed above the offer rows.
 * The header shows counts for locations, departments and companies. setFilterValues stores these
 * counts and rebinds only row 0. Offer rows are shifted down by one, so the offer at position p is
 * offers[p - 1]. The filter click listener must be set before the header holder is created,
 * because the holder attaches it in its constructor.
 */
package com.tordetor.android.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tordetor.android.view.FilterHeaderView;
import com.tordetor.android.view.OfferItemView;

public class FilterHeaderAdapter extends OfferAdapter {

  private class FilterHeaderViewHolder extends RecyclerView.ViewHolder {

    FilterHeaderViewHolder(FilterHeaderView view) {
      super(view);
      // The listener is read only when the holder is built, so setting it later does not reach a
      // header that already exists.
      if (filterListener != null) {
        view.setOnFilterClickListener(filterListener);
      }
    }

    public FilterHeaderView getFilterHeaderView() {
      return (FilterHeaderView) itemView;
    }
  }

  private FilterHeaderView.FilterClickListener filterListener;

  private int locationCount = 0, departmentCount = 0, companyCount = 0;

  @Override public int getHeaderCount() {
    return 1;
  }

  @Override protected void bindOfferItem(RecyclerView.ViewHolder holder, int position) {
    OfferItemView offerView = ((OfferViewHolder) holder).getOfferView();
    // Subtracts the one header row: position 1 binds offers[0], and position 3 binds offers[2].
    offerView.setOffer(offers.get(position - 1));
    offerView.setOfferClickListener(offerClickListener);
  }

  public void setFilterClickListener(FilterHeaderView.FilterClickListener filterListener) {
    this.filterListener = filterListener;
  }

  public void setFilterValues(int locationCount, int departmentCount, int companyCount) {
    this.locationCount = locationCount;
    this.departmentCount = departmentCount;
    this.companyCount = companyCount;
    // Only the header row is rebound; the offer rows are left untouched.
    notifyItemChanged(0);
  }

  @Override public int getItemCount() {
    // Adds the header row to the item count from OfferAdapter.
    return super.getItemCount() + 1;
  }

  @Override public int getItemViewType(int position) {
    if (isHeaderPosition(position)) {
      // View type 0 identifies the header, and onCreateViewHolder checks for that same value.
      return 0;
    }
    return super.getItemViewType(position);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Chooses how to bind by the holder's class, not by the position.
    if (holder instanceof FilterHeaderViewHolder) {
      FilterHeaderView filterHeaderView = ((FilterHeaderViewHolder) holder).getFilterHeaderView();
      filterHeaderView.updateLocationsTitle(locationCount);
      filterHeaderView.updateDepartmentsTitle(departmentCount);
      filterHeaderView.updateCompaniesTitle(companyCount);
    } else {
      super.onBindViewHolder(holder, position);
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 0) {
      FilterHeaderView filterHeaderView = new FilterHeaderView(parent.getContext());
      filterHeaderView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

      return new FilterHeaderViewHolder(filterHeaderView);
    }
    return super.onCreateViewHolder(parent, viewType);
  }

  private boolean isHeaderPosition(int position) {
    return position == 0;
  }
}
