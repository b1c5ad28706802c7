/*
 * Supplies one or two pages to a view pager, reading goalEnabled on every call. With the flag on,
 * page 0 is a MyGoalFragment under the goal title and page 1 an OfferReferralFragment under the
 * activities title. With it off, there is only the activities page. setGoalEnabled does not notify
 * the pager, so the flag should be set before the pager first asks for its count.
 */
package com.tordetor.android.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tordetor.android.R;
import com.tordetor.android.fragment.MyGoalFragment;
import com.tordetor.android.fragment.OfferReferralFragment;

public class AchievementPagerAdapter extends FragmentPagerAdapter {

    private boolean goalEnabled;

    private Context context;

    public AchievementPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return goalEnabled ? 2 : 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? context.getString(goalEnabled ? R.string.achievement_tab_goal : R.string.achievement_tab_activities)
                : context.getString(R.string.achievement_tab_activities);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ?
                (goalEnabled ? new MyGoalFragment() : new OfferReferralFragment()) :
                new OfferReferralFragment();
    }

    /**
     * Only stores the flag; the pager sees a new page count after the caller triggers a refresh.
     */
    public void setGoalEnabled(boolean goalEnabled) {
        this.goalEnabled = goalEnabled;
    }
}
