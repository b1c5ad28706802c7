/*
 * Department filter: builds one (id, title) pair per department held by the application and gives
 * the heading and search hint resources. The base screen handles these as a plain checkbox list
 * with a clear button, and the selection comes back through the "selected" extra that
 * parseSelected decodes.
 */
package com.tordetor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.tordetor.android.R;
import com.tordetor.android.model.Department;
import com.tordetor.android.model.locations.Item;

import com.google.common.collect.Lists;
import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DepartmentFilterActivity extends AbstractFilterActivity {

    /**
     * An empty or full selection both arrive in the base screen as nothing selected.
     */
    public static Intent createIntent(Context context, Set<Integer> ids) {
        Intent intent = new Intent(context, DepartmentFilterActivity.class);
        intent.putExtra("selected", Ints.toArray(ids));
        return intent;
    }

    @Override
    protected List<Pair<Integer, String>> getItems() {
        List<Pair<Integer, String>> items = Lists.newArrayList();
        for (Department department : application.getDepartments()) {
            items.add(new Pair<>(department.getId(), department.getTitle(this)));
        }
        return items;
    }

    @Override
    protected int getTitleRes() {
        return R.string.filter_departments_all;
    }

    @Override
    protected ArrayList<Item> getLocationItems() {
        // Null is never reached, because only a LocationFilterActivity has its location items
        // read.
        return null;
    }

    @Override
    protected int getSearchHintRes() {
        return R.string.filter_search_departments;
    }
}
