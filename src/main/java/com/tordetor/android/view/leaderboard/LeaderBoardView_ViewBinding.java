package com.tordetor.android.view.leaderboard;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordetor.android.R;

/**
 * Fills LeaderBoardView's package-private fields and wires the full-leaderboard button. All nine
 * ids must exist in the inflated hierarchy.
 */
public class LeaderBoardView_ViewBinding implements Unbinder {
    /**
     * Every required lookup throws if its id is absent or the view has the wrong type, and the
     * quoted description names the member in that error.
     */
    public LeaderBoardView_ViewBinding(final LeaderBoardView target, View source) {
        // Binds "leaderboard_first_row" LeaderBoardEntryView to the property "firstEntryRow"
        target.firstEntryRow = Utils.findRequiredViewAsType(source, R.id.leaderboard_first_row, "field 'firstEntryRow'", LeaderBoardEntryView.class);
        // Binds "leaderboard_second_row" LeaderBoardEntryView to the property "secondEntryRow"
        target.secondEntryRow = Utils.findRequiredViewAsType(source, R.id.leaderboard_second_row, "field 'secondEntryRow'", LeaderBoardEntryView.class);
        // Binds "leaderboard_first_separator" LeaderBoardThreeDotsSeparator to the property "firstSeparator"
        target.firstSeparator = Utils.findRequiredViewAsType(source, R.id.leaderboard_first_separator, "field 'firstSeparator'", LeaderBoardThreeDotsSeparator.class);
        // Binds "leaderboard_middle_row" LeaderBoardEntryView to the property "middleEntryRow"
        target.middleEntryRow = Utils.findRequiredViewAsType(source, R.id.leaderboard_middle_row, "field 'middleEntryRow'", LeaderBoardEntryView.class);
        // Binds "leaderboard_second_separator" LeaderBoardThreeDotsSeparator to the property "secondSeparator"
        target.secondSeparator = Utils.findRequiredViewAsType(source, R.id.leaderboard_second_separator, "field 'secondSeparator'", LeaderBoardThreeDotsSeparator.class);
        // Binds "leaderboard_second_to_last_row" LeaderBoardEntryView to the property "secondToLastEntryRow"
        target.secondToLastEntryRow = Utils.findRequiredViewAsType(source, R.id.leaderboard_second_to_last_row, "field 'secondToLastEntryRow'", LeaderBoardEntryView.class);
        // Binds "leaderboard_last_row" LeaderBoardEntryView to the property "lastEntryRow"
        target.lastEntryRow = Utils.findRequiredViewAsType(source, R.id.leaderboard_last_row, "field 'lastEntryRow'", LeaderBoardEntryView.class);
        // Binds "leaderboard_more_points_hint" LinearLayout to the property "morePointsHint"
        target.morePointsHint = Utils.findRequiredViewAsType(source, R.id.leaderboard_more_points_hint, "field 'morePointsHint'", LinearLayout.class);
        // Binds the method "viewFullLeaderboard" to the "view_full_leaderboard_btn" button
        Utils.findRequiredView(source, R.id.view_full_leaderboard_btn, "method 'viewFullLeaderboard'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    // The debouncing listener collapses rapid repeated taps into one call.
                    @Override
                    public void doClick(View v) {
                        // The anonymous listener captures target, which is why the parameter is final.
                        target.viewFullLeaderboard();
                    }
                });
    }

    /**
     * The button listener is not removed here, so taps still reach the view after unbind.
     */
    @Override
    public void unbind() {
        // This binding holds no references to release.
    }
}
