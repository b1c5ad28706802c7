/*
 * Drives a RecyclerView checklist of countries (parent rows) and their cities (child rows),
 * keeping the chosen city ids in a set shared with the caller. items is the master list and
 * filteredItems the rows on screen. Expanding a country inserts its cities after it and collapses
 * any country already open; each expand or collapse copies the shown rows back into items through
 * resetItems. Countries with more than one city get an extra "All" row at the head of their
 * children, whose checked flag follows whether every city is selected. Every check change updates
 * the set, syncs that row, reports the all-selected state and redraws all rows.
 */
package com.tordetor.android.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.model.locations.Item;
import com.tordetor.android.model.locations.LocationItems;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

public class LocationsFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private TordetorApplication application;
    /**
     * Master list, replaced by a copy of the shown rows on each expand or collapse.
     */
    private ArrayList<Item> items;
    private ArrayList<Item> filteredItems;

    /**
     * The caller's own set, changed in place by every selection operation.
     */
    private Set<Integer> selectedIds;
    private FilterListener filterCallback;
    private FilterSelectionListener selectionListener;

    public static int expandedParentPosition = 0;
    /**
     * The one country currently open, or null when none is.
     */
    private LocationItems.ParentItem expandedParent = null;

    public LocationsFilterAdapter(TordetorApplication application, ArrayList<Item> items, Set<Integer> selectedIds, LocationsFilterAdapter.FilterListener callback) {
        this.application = application;
        this.items = items;
        this.filteredItems = Lists.newArrayList(this.items);
        this.selectedIds = selectedIds;
        this.filterCallback = callback;
    }

    /**
     * "All" rows are skipped, so only real cities decide the result. A country with no real cities
     * gives true.
     */
    private boolean allChildrenSelected(LocationItems.ParentItem parent) {
        for (LocationItems.ChildItem child : parent.getChildItems()) {
            if (!child.getIsFilter() && !selectedIds.contains(child.getId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when every city row in items, and every city of every country in items, is in the set.
     * An empty list gives true.
     */
    private boolean allSelected() {
        for (Item item : items) {
            if (item instanceof LocationItems.ChildItem) {
                if (!selectedIds.contains(((LocationItems.ChildItem) item).getId())) {
                    return false;
                }
            }
            else if (item instanceof LocationItems.ParentItem
                    && !allChildrenSelected((LocationItems.ParentItem) item)) {
                return false;
            }
        }
        return true;
    }

    private boolean hasActiveFilter(LocationItems.ParentItem parent) {
        boolean hasFilter = parent.getFilterAvailable();
        // Expects at least one child, because get(0) fails on an empty list.
        boolean isFilter = parent.getChildItems().get(0)
                .getIsFilter();
        return hasFilter && isFilter;
    }

    private void onItemCheckChanged(Item item, CompoundButton checkBox, boolean isChecked) {
        if (item instanceof LocationItems.ChildItem) {
            if (isChecked) {
                LocationItems.ChildItem childItem = (LocationItems.ChildItem) item;

                // Ticking an "All" row selects every city row on screen. With one country open,
                // these are that country's cities.
                if (childItem.getIsFilter()) {

                    //add all children IDs if filter selected
                    for (Item filterItem : filteredItems) {
                        if (filterItem instanceof LocationItems.ChildItem) {
                            selectedIds.add(((LocationItems.ChildItem) filterItem).getId());
                        }
                    }
                }

                if (childItem.getIsFilter())
                    childItem.setFilterChecked(true);
                // The row's own id is added too, so an "All" row's id stays in the set until
                // getSelectedIds strips it.
                selectedIds.add(childItem.getId());
                onChildToggled(childItem);
            }
            else {
                LocationItems.ChildItem childItem = (LocationItems.ChildItem) item;

                if (childItem.getIsFilter()) {

                    //remove all children IDs if filter deselected
                    for (Item filterItem : filteredItems) {
                        if (filterItem instanceof LocationItems.ChildItem) {
                            selectedIds.remove(((LocationItems.ChildItem) filterItem).getId());
                        }
                    }
                }

                selectedIds.remove(childItem.getId());
                if (childItem.getIsFilter())
                    childItem.setFilterChecked(false);
                onChildToggled(childItem);
            }
        }

        // The listener receives only the new check state, not which row changed.
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(isChecked);
        }

        // A full redraw is needed because the parent's count title and the "All" checkbox can
        // change along with the toggled row.
        notifyDataSetChanged();
    }

    private void notifyAllSelection() {
        // filterCallback comes from the constructor and is called without a null check.
        filterCallback.onAllSelectionChanged(allSelected());
    }

    private void onChildToggled(LocationItems.ChildItem child) {
        syncParentFilter(child);
        notifyAllSelection();
    }

    /**
     * Keeps the "All" row in step with its cities. For example, with cities A, B and C, selecting
     * A and B leaves it unchecked; selecting C makes allChildrenSelected true, so its id is added
     * and it becomes checked.
     */
    private void syncParentFilter(LocationItems.ChildItem child) {
        LocationItems.ParentItem parent = child.getParentItem();
        if (!hasActiveFilter(parent)) return;

        LocationItems.ChildItem filter = parent.getChildItems().get(0);
        if (!filter.getIsFilter()) return;

        if (allChildrenSelected(parent)) {
            selectedIds.add(filter.getId());
            filter.setFilterChecked(true);
        }
        else {
            selectedIds.remove(filter.getId());
            filter.setFilterChecked(false);
        }
    }

    public void filterByCity(String queryText) {
        if (TextUtils.isEmpty(queryText)) {
            // An empty or null query restores the master list, including any open country's
            // cities.
            filteredItems = Lists.newArrayList(items);
        }
        else {
            // A search yields a flat list of matching real cities with no country rows. Matching
            // is case-insensitive under the root locale, so "ber" matches both "Berlin" and
            // "Bern", and the contains check skips duplicates.
            filteredItems = Lists.newArrayList();
            for (Item item : items) {
                for (LocationItems.ChildItem childItem : item.getLocations()) {
                    if (!childItem.getIsFilter()
                            && childItem.getCityTitle().toLowerCase(Locale.ROOT).contains(queryText.toLowerCase(Locale.ROOT))
                            && !filteredItems.contains(childItem)) {
                        filteredItems.add(childItem);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * This removes filter-row ids from the shared set itself, for the filter rows of every
     * country, also those collapsed or hidden by a search.
     */
    public Set<Integer> getSelectedIds() {
        //Remove ids of filter items before returning the selection
        for (Item item : items) {
            for (LocationItems.ChildItem childItem : item.getLocations()) {
                boolean isFilter = childItem.getIsFilter();
                boolean isSelected = selectedIds.contains(childItem.getId());

                if (isFilter && isSelected) {
                    selectedIds.remove(childItem.getId());
                }
            }
        }
        // The shared set itself is returned, so later selection changes show up in the caller's
        // reference.
        return selectedIds;
    }

    public void setAllSelected(boolean allSelected, boolean silent) {
        // Silent mode clears the whole set, including hidden ids, and leaves the filter rows'
        // checked flags as they are. Selecting adds each shown city and every city of each shown
        // country, collapsed ones included.
        if (silent) {
            if (!allSelected) {
                this.selectedIds.clear();
            }
            else {
                for (Item anyItem : filteredItems) {
                    if (anyItem instanceof LocationItems.ChildItem) {
                        selectedIds.add(((LocationItems.ChildItem) anyItem).getId());
                    }
                    else {
                        for (LocationItems.ChildItem childItem : anyItem.getLocations()) {
                            selectedIds.add(childItem.getId());
                        }
                    }
                }
            }
            notifyDataSetChanged();
            return;
        }

        // Non-silent mode reaches only ids from the shown rows, both when adding and when
        // removing, and keeps each "All" row's checked flag in step.
        for (Item anyItem : filteredItems) {
            for (LocationItems.ChildItem childItem : anyItem.getLocations()) {
                if (allSelected) {
                    if (childItem.getIsFilter()) {
                        childItem.setFilterChecked(true);
                    }
                    selectedIds.add(childItem.getId());
                }
                else {
                    if (childItem.getIsFilter()) {
                        childItem.setFilterChecked(false);
                    }
                    selectedIds.remove(childItem.getId());
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectionListener(FilterSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface FilterListener {
        void onAllSelectionChanged(boolean isAllSelected);
    }



    public void tintCheckBox(Context context, CheckBox checkBox, boolean isChecked) {
        int color;
        // Checked boxes take the tenant's branding colour, and unchecked ones a themed grey.
        if (isChecked) {
            color = application.getTenant()
                    .getBrandingColorInt();
        }
        else {
            color = context.getResources().getColor(R.color.checkboxGrey,
                    application.getTheme());
        }

        checkBox.setButtonTintList(ColorStateList.valueOf(color));
    }


    public void resetItems() {
        // Makes the shown rows the master list. Called while a search is active, it would make the
        // search results the master list.
        this.items = Lists.newArrayList(filteredItems);
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return filteredItems.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        //child
        if (holder.getItemViewType() == Item.CHILD) {
            final Item item = filteredItems.get(position);
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;

            // Clearing the listener first stops setChecked below from firing onItemCheckChanged
            // for the item this recycled holder showed before.
            childViewHolder.checkBox.setOnCheckedChangeListener(null);
            boolean isPresent = selectedIds.contains(((LocationItems.ChildItem) filteredItems.get(position)).getId());
            childViewHolder.item = (LocationItems.ChildItem) filteredItems.get(position);
            childViewHolder.setTitle(childViewHolder.item.getCityTitle());

            // "All" rows show their stored flag, while city rows show whether their id is in the
            // set.
            if (childViewHolder.item.getIsFilter()) {
                childViewHolder.checkBox.setChecked(childViewHolder.item.getIsFilterChecked());
                tintCheckBox(childViewHolder.itemView.getContext(), childViewHolder.checkBox, childViewHolder.item.getIsFilterChecked());
            }
            else {
                childViewHolder.checkBox.setChecked(isPresent);
                tintCheckBox(childViewHolder.itemView.getContext(), childViewHolder.checkBox, isPresent);
            }

            // The lambda captures the item bound at this position, so a later click acts on that
            // item even if positions shift.
            childViewHolder.checkBox.setOnCheckedChangeListener(
                        (CompoundButton checkBox, boolean isChecked) -> {
                            onItemCheckChanged(item, checkBox, isChecked);
                        });
        }
        else {
            //parent
            final ParentViewHolder pHolder = (ParentViewHolder) holder;
            pHolder.item = (LocationItems.ParentItem) filteredItems.get(position);
            pHolder.bindTitle(pHolder.item.getCountryTitle());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;

        if (viewType == Item.CHILD) {
            View childItemView = inflater.inflate(R.layout.item_location_child, parent, false);
            CheckBox checkBox = childItemView.findViewById(R.id.item_child_checkbox);
            // New checkboxes start grey until binding applies the real state.
            tintCheckBox(parent.getContext(), checkBox, false);

            viewHolder = new LocationsFilterAdapter.ChildViewHolder(childItemView);
            childItemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        else {
            View parentItemView = inflater.inflate(R.layout.item_locaiton_parent, parent, false);
            viewHolder = new LocationsFilterAdapter.ParentViewHolder(parentItemView);
            parentItemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return viewHolder;
    }


    class ChildViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_child_title)
        TextView title;

        @BindView(R.id.item_child_checkbox)
        CheckBox checkBox;

        LocationItems.ChildItem item;

        public ChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setTitle(String title) {
            this.title.setText(title);
        }
    }


    public class ParentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_parent_title)
        TextView title;

        @BindView(R.id.item_parent_arrow)
        ImageView itemArrow;

        public LocationItems.ParentItem item;

        public ParentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Tapping a country row toggles its cities open or closed.
            itemView.setOnClickListener(this::onHeaderClick);
        }

        private void onHeaderClick(View v) {
            // The first child row sits just after the parent. A parent at position 2 with 4
            // children has its children at rows 3 to 6.
            int startPos = getAdapterPosition() + 1;
            int childCount = item.getChildItems().size();
            if (item.isExpanded()) {
                collapseChildren(startPos, childCount);
            } else {
                expandChildren();
            }
            updateArrow();
        }

        private void updateArrow() {
            if (item.isExpanded()) {
                itemArrow.setImageResource(R.drawable.ic_arrow_up);
            }
            else {
                itemArrow.setImageResource(R.drawable.ic_arrow_down);
            }
        }

        public void bindTitle(String title) {
            int selectionCount = 0;
            for (LocationItems.ChildItem child : item.getChildItems()) {
                // "All" rows are not counted, so a country with two chosen cities reads "Spain
                // (2)".
                if (selectedIds.contains(child.getId()) && !child.getIsFilter())
                    selectionCount++;
            }
            updateArrow();

            if (selectionCount > 0)
                ParentViewHolder.this.title.setText(title + " (" + selectionCount + ")");
            else
                ParentViewHolder.this.title.setText(title);
        }

        public void collapseChildren(int startPos, int childCount) {
            // removeAll matches by equals, so these children are dropped wherever they sit in the
            // shown list.
            filteredItems.removeAll(item.getChildItems());
            LocationsFilterAdapter.this.notifyItemRangeRemoved(startPos, childCount);
            item.setExpanded(false);
            // Clearing this means the next expand has no other country to collapse.
            expandedParent = null;
            resetItems();
            updateArrow();
        }

        public void expandChildren() {
            LocationItems.ChildItem filter;

            //add filter
            if (item.getChildItems().size() > 1 && !item.getFilterAvailable()) {
                // The id is a random six-digit number from 100000 to 999999.
                int rnd = new Random().nextInt(900000) + 100000;

                filter = new LocationItems.ChildItem(rnd, item,"All " + item.getCountryTitle()); //All id

                filter.setIsFilter(true);
                // The new row's initial checked flag comes from the current selection; at this
                // point it is not yet in the child list.
                filter.setFilterChecked(areAllChildrenSelected(item));
                item.getChildItems().add(0, filter);
                item.setFilterAvailable(true);
            }
            // The children are inserted directly after the parent row, "All" row first.
            filteredItems.addAll(getAdapterPosition() + 1, item.getChildItems());
            LocationsFilterAdapter.this.notifyItemRangeInserted(getAdapterPosition() + 1, item.getChildItems().size());
            item.setExpanded(true);

            // Only one country stays open. The previous one's children are removed after the new
            // ones are inserted. Its own index does not move, since its children came after it.
            if (expandedParent != null) {
                filteredItems.removeAll(expandedParent.getChildItems());
                LocationsFilterAdapter.this.notifyItemRangeRemoved(filteredItems.indexOf(expandedParent) + 1, expandedParent.getChildItems().size());
                expandedParent.setExpanded(false);
                LocationsFilterAdapter.this.notifyItemChanged(filteredItems.indexOf(expandedParent));
            }
            expandedParent = item;
            resetItems();
            updateArrow();

        }

        /**
         * Unlike allChildrenSelected, this also counts "All" rows, so an unselected "All" id makes
         * it false.
         */
        boolean areAllChildrenSelected(LocationItems.ParentItem parentItem) {
            for (LocationItems.ChildItem ci : parentItem.getChildItems()) {
                if (!selectedIds.contains(ci.getId())) {
                    return false;
                }
            }
            return true;
        }
    }
}
