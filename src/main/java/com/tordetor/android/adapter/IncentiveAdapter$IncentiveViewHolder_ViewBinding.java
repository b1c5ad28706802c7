/*
 * Connects IncentiveAdapter.IncentiveViewHolder's indicator, points and description fields to
 * children of its row by id.
 */
package com.tordetor.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class IncentiveAdapter$IncentiveViewHolder_ViewBinding implements Unbinder {

    public IncentiveAdapter$IncentiveViewHolder_ViewBinding(IncentiveAdapter.IncentiveViewHolder target, View source) {
        // Uses findRequiredView with no type check because the field is a plain View. The other
        // two lookups must resolve to TextViews.
        target.indicator = Utils.findRequiredView(source, R.id.incentive_indicator, "field 'indicator'");
        target.points = Utils.findRequiredViewAsType(source, R.id.incentive_points, "field 'points'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.incentive_description, "field 'description'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
