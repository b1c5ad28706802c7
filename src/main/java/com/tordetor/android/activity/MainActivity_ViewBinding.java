/*
 * Assigns MainActivity's drawer layout and navigation view from the inflated layout by id, as
 * views that must be present and of the expected type. unbind does nothing, so the fields keep
 * their views.
 */
package com.tordetor.android.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.tordetor.android.R;

public class MainActivity_ViewBinding implements Unbinder {

    public MainActivity_ViewBinding(MainActivity target, View source) {
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.main_drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.main_navigation_view, "field 'navigationView'", NavigationView.class);
    }

    @Override
    public void unbind() {
    }
}
