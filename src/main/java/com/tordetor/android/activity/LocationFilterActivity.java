/*
 * Supplies location data to the shared filter screen: a flat list of id and title pairs, and a
 * list grouped by country. The intent carries the preselected ids as an int array under
 * "selected". Titles come from each location using this activity as context, and the grouped list
 * is sorted by country.
 */
package com.tordetor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.tordetor.android.R;
import com.tordetor.android.model.Location;
import com.tordetor.android.model.locations.Item;
import com.tordetor.android.model.locations.LocationItems;

import com.google.common.collect.Lists;
import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class LocationFilterActivity extends AbstractFilterActivity {

    public static Intent createIntent(Context context, Set<Integer> initialSelection) {
        Intent intent = new Intent(context, LocationFilterActivity.class);
        // Ints.toArray copies the set in iteration order and throws a NullPointerException on a
        // null element.
        intent.putExtra("selected", Ints.toArray(initialSelection));
        return intent;
    }

    @Override
    protected List<Pair<Integer, String>> getItems() {
        List<Pair<Integer, String>> items = Lists.newArrayList();

        for (Location location : application.getLocations()) {
            items.add(new Pair<>(location.getId(), location.getTitle(this)));
        }
        return items;
    }


    @Override
    protected ArrayList<Item> getLocationItems() {

        ArrayList<Item> items = Lists.newArrayList();

        List<Location> locationList = Lists.newArrayList();
        locationList.addAll(application.getLocations());
        // groupingBy gives a HashMap with no set key order and throws on a null country, so every
        // location needs a country; each list keeps the order of application.getLocations().
        Map<String, List<Location>> locationsByCountry = locationList.stream()
                .collect(Collectors.groupingBy(Location::getCountry));

        // Locations A1 and A2 in country X and B1 in country Y give two parents, X with children
        // A1 and A2 and Y with B1.
        for (Map.Entry<String, List<Location>> country : locationsByCountry.entrySet()) {
            LocationItems.ParentItem parentItem = new LocationItems.ParentItem(country.getKey());
            timber.log.Timber.i("Country----------%s", parentItem.getCountryTitle());

            for (Location location : country.getValue()) {
                ArrayList<LocationItems.ChildItem> childList = Lists.newArrayList();
                childList.add(new LocationItems.ChildItem(location.getId(), parentItem, location.getTitle(this)));

                parentItem.getChildItems().addAll(childList);
                for (LocationItems.ChildItem childItem : childList) {
                    timber.log.Timber.i("City----------%s", childItem.getCityTitle());
                }
            }
            items.add(parentItem);
        }

        // Fixes the otherwise unspecified parent order from the map; children keep their grouped
        // order.
        Collections.sort(items, new CountryTitleComparator());
        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getTitleRes() {
        return R.string.filter_locations_all;
    }

    @Override
    protected int getSearchHintRes() {
        return R.string.filter_search_locations;
    }
}
