/*
 * Assigns each view field of AbstractFilterActivity from the inflated layout by id, as
 * ButterKnife.bind does in onCreate.
 */
package com.tordetor.android.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class AbstractFilterActivity_ViewBinding implements Unbinder {
    /**
     * findRequiredViewAsType throws if an id is missing or the view has another type; the quoted
     * field name appears in that message. The eight ids must all exist in activity_filter.
     */
    public AbstractFilterActivity_ViewBinding(AbstractFilterActivity target, View view) {
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.list = Utils.findRequiredViewAsType(view, R.id.filter_list, "field 'list'", RecyclerView.class);
        target.heading = Utils.findRequiredViewAsType(view, R.id.filter_heading, "field 'heading'", TextView.class);
        target.locationFilterHeading = Utils.findRequiredViewAsType(view, R.id.location_filter_heading, "field 'locationFilterHeading'", TextView.class);
        target.clearButton = Utils.findRequiredViewAsType(view, R.id.filter_clear_button, "field 'clearButton'", ImageButton.class);
        target.applyButton = Utils.findRequiredViewAsType(view, R.id.filter_apply_button, "field 'applyButton'", AppCompatButton.class);
        target.selectAllCheckbox = Utils.findRequiredViewAsType(view, R.id.select_all_checkbox, "field 'selectAllCheckbox'", CheckBox.class);
        target.filterHolder = Utils.findRequiredViewAsType(view, R.id.filter_heading_holder, "field 'filterHolder'", LinearLayout.class);
    }

    /**
     * Empty, so unbinding leaves the view fields set.
     */
    @Override
    public void unbind() {
    }

}
