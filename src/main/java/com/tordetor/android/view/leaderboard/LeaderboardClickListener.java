/*
 * Callback that LeaderBoardView fires when its full-leaderboard button is tapped.
 */
package com.tordetor.android.view.leaderboard;

public interface LeaderboardClickListener {
    void onFullLeaderboardClick();
}
