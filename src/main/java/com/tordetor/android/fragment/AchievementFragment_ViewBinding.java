/*
 * Fills AchievementFragment's tab layout and pager fields from the inflated view by id, throwing
 * if either view is missing.
 */
package com.tordetor.android.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tordetor.android.R;
import com.tordetor.android.view.NoSwipeViewPager;

public class AchievementFragment_ViewBinding implements Unbinder {
  public AchievementFragment_ViewBinding(AchievementFragment target, View source) {
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.achievement_tabs, "field 'tablayout'", TabLayout.class);
    target.contentPager = Utils.findRequiredViewAsType(source, R.id.achievements_tab_pager, "field 'contentPager'", NoSwipeViewPager.class);
  }

  @Override
  public void unbind() {
  }
}
