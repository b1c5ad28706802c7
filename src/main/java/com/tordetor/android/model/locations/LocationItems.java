/*
 * Two-level location model: a ParentItem holds a country title and a list of ChildItem city
 * entries, and each child keeps a back reference to its parent. Both implement Item, so one list
 * can mix them and tell rows apart by getItemType. Expansion state lives on the parent and filter
 * flags on each child, and getLocations on either level yields the same sibling list of children.
 */
package com.tordetor.android.model.locations;

import java.io.Serializable;
import java.util.ArrayList;

public class LocationItems implements Serializable {
    public static class ChildItem implements Item {
        @Override
        public int getItemType() {
            return Item.CHILD;
        }


        private int id;
        private String cityTitle;
        private boolean isFilter = false;
        private boolean isFilterChecked = false;

        private ParentItem parentItem;

        /**
         * The constructor only records the parent and does not add this child to the parent's
         * childItems, so getLocations includes it only after the caller adds it there.
         */
        public ChildItem(int id, ParentItem parentItem, String cityTitle) {
            this.id = id;
            this.parentItem = parentItem;
            this.cityTitle = cityTitle;
        }

        public String getCityTitle() {
            return cityTitle;
        }

        public int getId() {
            return id;
        }

        public boolean getIsFilter() {
            return isFilter;
        }

        public boolean getIsFilterChecked() {
            return isFilterChecked;
        }

        @Override
        public ArrayList<LocationItems.ChildItem> getLocations() {
            // Reads the parent's private list directly, which is allowed because both classes are
            // nested in LocationItems. The result is the live sibling list, and a null parent
            // throws NullPointerException.
            return this.parentItem.childItems;
        }

        public ParentItem getParentItem() {
            return parentItem;
        }

        public void setFilterChecked(boolean filterChecked) {
            isFilterChecked = filterChecked;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsFilter(boolean isFilter) {
            this.isFilter = isFilter;
        }

    }


    public static class ParentItem implements Item {

        private int id;
        private String countryTitle;
        private boolean isFilterAvailable;

        /**
         * Starts as an empty list so getChildItems and getLocations return a list even before
         * setChildItems is called.
         */
        private ArrayList<ChildItem> childItems = new ArrayList<ChildItem>();


        public ParentItem(String countryTitle) {
            this.countryTitle = countryTitle;
        }

        @Override
        public int getItemType() {
            return Item.PARENT;
        }

        private boolean isExpanded = false;


        public ArrayList<ChildItem> getChildItems() {
            return childItems;
        }

        public String getCountryTitle() {
            return countryTitle;
        }

        public boolean getFilterAvailable() {
            return isFilterAvailable;
        }

        public int getId() {
            return id;
        }

        @Override
        public ArrayList<LocationItems.ChildItem> getLocations() {
            return childItems;
        }


        public boolean isExpanded() {
            return isExpanded;
        }

        /**
         * Replaces the list object itself, and children already built read the new list through
         * their parent reference in getLocations.
         */
        public void setChildItems(ArrayList<ChildItem> childItems) {
            this.childItems = childItems;
        }

        public void setExpanded(boolean expanded) {
            isExpanded = expanded;
        }

        public void setFilterAvailable(boolean filterAvailable) {
            isFilterAvailable = filterAvailable;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

}
