/*
 * Links FilterHeaderView's three label fields to the views with the matching ids under the given
 * source view. It also gives each label a click listener that calls the view's handler for that
 * label. ButterKnife.bind(this) in FilterHeaderView reaches this constructor.
 */
package com.tordetor.android.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class FilterHeaderView_ViewBinding implements Unbinder {
  public FilterHeaderView_ViewBinding(final FilterHeaderView target, View source) {
    View view;
    // findRequiredView fails with an error quoting the description string when the id is missing
    // from the source layout.
    view = Utils.findRequiredView(source, R.id.filter_header_location, "field 'locations' and method 'onLocationClick'");
    target.locations = Utils.castView(view,
        R.id.filter_header_location, "field 'locations'", TextView.class);
    // The debouncing listener ignores taps that follow too quickly after an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_header_department, "field 'departments' and method 'onDepartmentClick'");
    target.departments = Utils.castView(view,
        R.id.filter_header_department, "field 'departments'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDepartmentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_header_company, "field 'companies' and method 'onCompanyClick'");
    target.companies = Utils.castView(view,
        R.id.filter_header_company, "field 'companies'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompanyClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
