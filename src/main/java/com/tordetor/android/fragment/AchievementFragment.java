/*
 * Shows a toolbar screen with achievement pages in a non-swiping pager, linked to a tab strip
 * tinted with the tenant's branding color.
 */
package com.tordetor.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.tordetor.android.R;
import com.tordetor.android.adapter.AchievementPagerAdapter;
import com.tordetor.android.view.NoSwipeViewPager;

public class AchievementFragment extends BaseToolbarFragment
{
    @BindView(R.id.achievements_tab_pager)
    NoSwipeViewPager contentPager;
    @BindView(R.id.achievement_tabs)
    TabLayout        tablayout;

    private void setupTabs() {
        tablayout.setSelectedTabIndicatorColor(application.getTenant()
                .getBrandingColorInt());

        AchievementPagerAdapter adapter = new AchievementPagerAdapter(getContext(), getChildFragmentManager());
        // The goal page is enabled when the user is signed in or badges are enabled in the
        // gamification config.
        boolean goalEnabled = isSignedIn() ||
                application.getGamificationConfig().isBadgesEnabled();
        adapter.setGoalEnabled(goalEnabled);
        contentPager.setAdapter(adapter);
        tablayout.setupWithViewPager(contentPager);

        // With goals off the tabs are hidden, and the pager is left to show the adapter's
        // remaining pages.
        if (!goalEnabled)
            tablayout.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_achievement, container, false);
    }

    @Override
    protected void loadData() {
        setupTabs();
    }

    @Override
    protected int getTitleRes() {
        return R.string.menu_achievements;
    }
}
