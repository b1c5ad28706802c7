package com.tordetor.android.activity;

import com.tordetor.android.model.locations.Item;
import com.tordetor.android.model.locations.LocationItems;

import java.util.Comparator;

class CountryTitleComparator implements Comparator<Item> {

  @Override
  public int compare(Item item, Item item2) {
    if (item instanceof LocationItems.ParentItem && item2 instanceof LocationItems.ParentItem) {
      return ((LocationItems.ParentItem) item).getCountryTitle().compareTo(((LocationItems.ParentItem) item2).getCountryTitle());
    } else {
      return 0;
    }
  }
}
