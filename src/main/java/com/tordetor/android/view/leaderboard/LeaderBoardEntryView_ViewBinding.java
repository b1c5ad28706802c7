package com.tordetor.android.view.leaderboard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

/**
 * Assigns straight to LeaderBoardEntryView's package-private fields, so those fields must not
 * become private.
 */
public class LeaderBoardEntryView_ViewBinding implements Unbinder {

    /**
     * Each lookup throws if the id is missing or the view has another type, and the quoted field
     * name appears in that error.
     */
    public LeaderBoardEntryView_ViewBinding(LeaderBoardEntryView target, View source) {
        // Binds "leaderboard_entry_layout" LinearLayout to the property "layout"
        target.layout = Utils.findRequiredViewAsType(source, R.id.leaderboard_entry_layout, "field 'layout'", LinearLayout.class);
        // Binds "leaderboard_entry_rank"  TextView to the property "rank"
        target.rank = Utils.findRequiredViewAsType(source, R.id.leaderboard_entry_rank, "field 'rank'", TextView.class);
        // Binds "leaderboard_entry_name"  TextView to the property "name"
        target.name = Utils.findRequiredViewAsType(source, R.id.leaderboard_entry_name, "field 'name'", TextView.class);
        // Binds "leaderboard_entry_points"  TextView to the property "points"
        target.points = Utils.findRequiredViewAsType(source, R.id.leaderboard_entry_points, "field 'points'", TextView.class);
    }

    @Override
    public void unbind() {
        // This binding holds no references to release.
    }
}
