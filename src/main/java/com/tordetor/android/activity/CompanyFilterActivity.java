/*
 * Company filter: supplies one (id, title) pair per company known to the application, plus the
 * heading and search hint resources. Since it is not a LocationFilterActivity, the base screen
 * shows a plain checkbox list with a clear button, and getLocationItems is never called.
 */
package com.tordetor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.tordetor.android.R;
import com.tordetor.android.model.Company;
import com.tordetor.android.model.locations.Item;

import com.google.common.collect.Lists;
import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CompanyFilterActivity extends AbstractFilterActivity {

    /**
     * Passes the current selection as "selected"; an empty set becomes an empty array, which the
     * base screen reads as nothing selected.
     */
    public static Intent createIntent(Context context, Set<Integer> ids) {
        Intent intent = new Intent(context, CompanyFilterActivity.class);
        intent.putExtra("selected", Ints.toArray(ids));
        return intent;
    }

    @Override
    protected List<Pair<Integer, String>> getItems() {
        List<Pair<Integer, String>> items = Lists.newArrayList();
        for (Company company : application.getCompanies()) {
            items.add(new Pair<>(company.getId(), company.getTitle(this)));
        }
        return items;
    }

    @Override
    protected int getTitleRes() {
        return R.string.filter_companies_all;
    }

    @Override
    protected ArrayList<Item> getLocationItems() {
        // The base calls this only for LocationFilterActivity, so returning null is not reached
        // here.
        return null;
    }

    @Override
    protected int getSearchHintRes() {
        return R.string.filter_search_companies;
    }
}
