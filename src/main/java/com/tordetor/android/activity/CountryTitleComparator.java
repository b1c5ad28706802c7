/*
 * Orders items by country title when both are ParentItem instances; any other pairing compares as
 * equal, so a stable sort keeps those items in their existing order.
 */
package com.tordetor.android.activity;

import com.tordetor.android.model.locations.Item;
import com.tordetor.android.model.locations.LocationItems;

import java.util.Comparator;

class CountryTitleComparator implements Comparator<Item> {

  @Override
  public int compare(Item first, Item second) {
    if (first instanceof LocationItems.ParentItem && second instanceof LocationItems.ParentItem) {
      return ((LocationItems.ParentItem) first).getCountryTitle().compareTo(((LocationItems.ParentItem) second).getCountryTitle());
    } else {
      return 0;
    }
  }
}
