/*
 * Shows a condensed leaderboard: always the first and last entries, the entry whose user id
 * matches userId in one of four slots chosen by its position, and dot separators for entries left
 * out. showEntries hides everything, then walks the list once, binding and highlighting rows. When
 * no entry matches, a hint row appears instead. Taps on the full-leaderboard button go to the
 * listener set through setOnLeaderboardClickListener, if one is set.
 */
package com.tordetor.android.view.leaderboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordetor.android.R;
import com.tordetor.android.model.Leaderboard;

import java.util.List;

public class LeaderBoardView extends ConstraintLayout {

    @BindView(R.id.leaderboard_first_row)
    LeaderBoardEntryView firstEntryRow;

    @BindView(R.id.leaderboard_second_row)
    LeaderBoardEntryView secondEntryRow;

    @BindView(R.id.leaderboard_first_separator)
    LeaderBoardThreeDotsSeparator firstSeparator;

    @BindView(R.id.leaderboard_middle_row)
    LeaderBoardEntryView middleEntryRow;

    @BindView(R.id.leaderboard_second_separator)
    LeaderBoardThreeDotsSeparator secondSeparator;

    @BindView(R.id.leaderboard_second_to_last_row)
    LeaderBoardEntryView secondToLastEntryRow;

    @BindView(R.id.leaderboard_last_row)
    LeaderBoardEntryView lastEntryRow;

    @BindView(R.id.leaderboard_more_points_hint)
    LinearLayout morePointsHint;

    /**
     * Stays null until a listener is set, and viewFullLeaderboard checks for that before calling
     * it.
     */
    private LeaderboardClickListener clickListener;

    public LeaderBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Clears every slot so rows and separators shown by an earlier showEntries call don't linger.
     */
    private void hideAllRows() {
        firstEntryRow.setVisibility(GONE);
        secondEntryRow.setVisibility(GONE);
        firstSeparator.setVisibility(GONE);
        middleEntryRow.setVisibility(GONE);
        secondSeparator.setVisibility(GONE);
        secondToLastEntryRow.setVisibility(GONE);
        lastEntryRow.setVisibility(GONE);
        morePointsHint.setVisibility(GONE);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_leaderboard, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Example with five entries and the user at index 2: index 0 fills the first row, 1 shows the
     * first separator, 2 fills the middle row, 3 shows the second separator, and 4 fills the last
     * row.
     */
    public void showEntries(List<Leaderboard> leaderboards, int userId) {
        hideAllRows();

        boolean userFound = false;
        for (int i = 0; i < leaderboards.size(); i++) {
            final Leaderboard leaderboard = leaderboards.get(i);
            // Index 0 is checked before the last-row case, so a one-entry list never uses the last
            // row.
            if (i == 0) {
                firstEntryRow.bindLeaderboard(leaderboard);
                if (leaderboard.getUserId() == userId) {
                    firstEntryRow.highlight();
                    userFound = true;
                }
                firstEntryRow.setVisibility(VISIBLE);
            } else if (i == 1 && leaderboard.getUserId() == userId) {
                secondEntryRow.bindLeaderboard(leaderboard);
                secondEntryRow.highlight();
                secondEntryRow.setVisibility(VISIBLE);
                userFound = true;
            } else if (i == leaderboards.size() - 2 && leaderboard.getUserId() == userId) {
                secondToLastEntryRow.bindLeaderboard(leaderboard);
                secondToLastEntryRow.highlight();
                secondToLastEntryRow.setVisibility(VISIBLE);
                userFound = true;
            } else if (i == leaderboards.size() - 1) {
                lastEntryRow.bindLeaderboard(leaderboard);
                if (leaderboard.getUserId() == userId) {
                    lastEntryRow.highlight();
                    userFound = true;
                }
                lastEntryRow.setVisibility(VISIBLE);
            } else if (leaderboard.getUserId() == userId) {
                middleEntryRow.bindLeaderboard(leaderboard);
                middleEntryRow.highlight();
                middleEntryRow.setVisibility(VISIBLE);
                userFound = true;
            } else if (!userFound) {
                firstSeparator.setVisibility(VISIBLE);
            } else {
                secondSeparator.setVisibility(VISIBLE);
            }
        }

        // An empty list skips the loop, so this hint is the only thing that shows.
        if (!userFound) {
            morePointsHint.setVisibility(VISIBLE);
        }
    }

    @OnClick(R.id.view_full_leaderboard_btn)
    public void viewFullLeaderboard() {
        if (clickListener != null) {
            clickListener.onFullLeaderboardClick();
        }
    }

    public void setOnLeaderboardClickListener(LeaderboardClickListener listener) {
        this.clickListener = listener;
    }
}
