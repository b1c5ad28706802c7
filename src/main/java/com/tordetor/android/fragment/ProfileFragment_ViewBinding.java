/*
 * Binds eight views of the profile layout to ProfileFragment fields by id as soon as it is
 * constructed. Utils.findRequiredViewAsType throws when a view is missing or has another type, so
 * the layout must contain every id used here. unbind clears nothing, so the fields keep their
 * views afterwards.
 */
package com.tordetor.android.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.tordetor.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Butterknife-generated stub for binding views in {@link ProfileFragment}.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
  public ProfileFragment_ViewBinding(ProfileFragment fragment, View view) {
    // The app bar is bound from the basic_appbar id and the toolbar from the shared toolbar id.
    fragment.appBar = Utils.findRequiredViewAsType(view, R.id.basic_appbar, "field 'appBar'", AppBarLayout.class);
    fragment.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.backdrop = Utils.findRequiredViewAsType(view, R.id.profile_backdrop, "field 'backdrop'", LinearLayout.class);
    fragment.picture = Utils.findRequiredViewAsType(view, R.id.profile_picture, "field 'picture'", CircleImageView.class);
    fragment.firstname = Utils.findRequiredViewAsType(view, R.id.profile_firstname, "field 'firstname'", TextView.class);
    fragment.lastname = Utils.findRequiredViewAsType(view, R.id.profile_lastname, "field 'lastname'", TextView.class);
    fragment.department = Utils.findRequiredViewAsType(view, R.id.profile_department, "field 'department'", TextView.class);
    fragment.location = Utils.findRequiredViewAsType(view, R.id.profile_location, "field 'location'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
