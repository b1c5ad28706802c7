/*
 * Displays one leaderboard row of rank, full name and points. It inflates a layout into this
 * LinearLayout and binds the child views with ButterKnife. bindLeaderboard fills the texts, and
 * highlight marks the row with a background drawable and bold text; the two can be called in
 * either order.
 */
package com.tordetor.android.view.leaderboard;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordetor.android.R;
import com.tordetor.android.model.Leaderboard;

public class LeaderBoardEntryView extends LinearLayout {

    @BindView(R.id.leaderboard_entry_layout)
    LinearLayout layout;

    @BindView(R.id.leaderboard_entry_rank)
    TextView rank;

    @BindView(R.id.leaderboard_entry_name)
    TextView name;

    @BindView(R.id.leaderboard_entry_points)
    TextView points;

    /**
     * Drawable that highlight applies. It is non-final and package-visible, so it can be changed
     * before highlight runs.
     */
    int backgroundResId = R.drawable.leaderboard_entry_background;

    public LeaderBoardEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_leaderboard_entry, this, true);
        // Binding has to follow the inflate, because the bound fields are looked up among the
        // children just attached.
        ButterKnife.bind(this);
    }

    public void highlight() {
        layout.setBackground(ContextCompat.getDrawable(getContext(), backgroundResId));
        // Passing the current typeface keeps its family and only adds bold. bindLeaderboard only
        // changes text, so a highlighted row keeps its background and bold style.
        rank.setTypeface(rank.getTypeface(), Typeface.BOLD);
        name.setTypeface(name.getTypeface(), Typeface.BOLD);
        points.setTypeface(points.getTypeface(), Typeface.BOLD);
        invalidate();
        requestLayout();
    }

    public void bindLeaderboard(Leaderboard leaderboard) {
        rank.setText(String.valueOf(leaderboard.getRank()));
        // %s turns a null part into the text null, so a first name A with a null last name shows
        // as "A null".
        name.setText(String.format("%s %s", leaderboard.getUserFirstName(), leaderboard.getUserLastName()));
        points.setText(String.valueOf(leaderboard.getPoints()));
        invalidate();
        requestLayout();
    }
}
