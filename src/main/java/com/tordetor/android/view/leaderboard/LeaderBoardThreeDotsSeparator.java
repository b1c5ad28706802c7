/*
 * Inflates a fixed layout into this LinearLayout and adds no behavior of its own. LeaderBoardView
 * shows or hides it to stand for entries left out between the rows it displays.
 */
package com.tordetor.android.view.leaderboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tordetor.android.R;

public class LeaderBoardThreeDotsSeparator extends LinearLayout {

    public LeaderBoardThreeDotsSeparator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_leaderboard_three_dots_separator, this, true);
        ButterKnife.bind(this);
    }

}
