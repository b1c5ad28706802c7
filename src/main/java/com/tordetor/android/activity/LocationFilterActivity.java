package com.tordetor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.tordetor.android.R;
import com.tordetor.android.model.Location;
import com.tordetor.android.model.locations.Item;
import com.tordetor.android.model.locations.LocationItems;

import d.e.b.b.f_2;
import d.e.b.e.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Location filter over the session's locations, offered both as a flat list and grouped by
 * country.
 */
public class LocationFilterActivity extends AbstractFilterActivity {

    /**
     * The initial selection is a set of location ids stored under "selected".
     */
    public static Intent createIntent(Context context, Set<Integer> initialSelection) {
        Intent intent = new Intent(context, LocationFilterActivity.class);
        intent.putExtra("selected", a.h(initialSelection));
        return intent;
    }

    /**
     * Flat list of location id and localized title, in the session's order.
     */
    @Override
    protected List<Pair<Integer, String>> getItems() {
        List<Pair<Integer, String>> items = f_2.b();

        for (Location location : session.getLocations()) {
            items.add(new Pair<>(location.getId(), location.getTitle(this)));
        }
        return items;
    }


    /**
     * Each country becomes a parent holding one child per location, and parents are sorted by
     * country title because groupingBy gives no defined order. A location with a null country
     * makes groupingBy throw NullPointerException.
     */
    @Override
    protected ArrayList<Item> getLocationItems() {

        ArrayList<Item> items = f_2.b();

        List<Location> locationList = f_2.b();
        locationList.addAll(session.getLocations());
        Map<String, List<Location>> hierarchicalLocationList = locationList.stream()
                .collect(Collectors.groupingBy(Location::getCountry));

        for (Map.Entry<String, List<Location>> me : hierarchicalLocationList.entrySet()) {
            LocationItems.ParentItem parentItem = new LocationItems.ParentItem(me.getKey());
            n.a.a.b("Country----------%s", parentItem.getCountryTitle());

            for (Location location : me.getValue()) {
                ArrayList<LocationItems.ChildItem> childList = f_2.b();
                childList.add(new LocationItems.ChildItem(location.getId(), parentItem, location.getTitle(this)));

                parentItem.getChildItems().addAll(childList);
                for (LocationItems.ChildItem childItem : childList) {
                    n.a.a.b("City----------%s", childItem.getCityTitle());
                }
            }
            items.add(parentItem);
        }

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
