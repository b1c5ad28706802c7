/*
 * Binds each annotated view field of MyGoalFragment to the view with the matching id under the
 * given root view, covering the loading view, refresher, goal card and tile, badge title and list,
 * and leaderboard card and view.
 */
package com.tordetor.android.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;
import com.tordetor.android.view.MyGoalView;
import com.tordetor.android.view.TordetorLoadingView;
import com.tordetor.android.view.leaderboard.LeaderBoardView;

public class MyGoalFragment_ViewBinding implements Unbinder {
  /**
   * findRequiredViewAsType looks up each id under source and casts the view to the given class; if
   * the view is missing or of another type, the error message carries the quoted field name.
   */
  public MyGoalFragment_ViewBinding(MyGoalFragment target, View source) {
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.my_goal_loading, "field 'loadingView'", TordetorLoadingView.class);
    target.refresher = Utils.findRequiredViewAsType(source, R.id.my_goal_refresher, "field 'refresher'", SwipeRefreshLayout.class);
    target.myGoalCard = Utils.findRequiredViewAsType(source, R.id.my_goal_card, "field 'myGoalCard'", CardView.class);
    target.myGoalView = Utils.findRequiredViewAsType(source, R.id.my_goal_tile, "field 'myGoalView'", MyGoalView.class);
    target.badgeTitle = Utils.findRequiredViewAsType(source, R.id.my_goal_badges, "field 'badgeTitle'", TextView.class);
    target.badgesRecycler = Utils.findRequiredViewAsType(source, R.id.my_goal_badges_recycler, "field 'badgesRecycler'", RecyclerView.class);
    target.leaderBoardCard = Utils.findRequiredViewAsType(source, R.id.leaderboard_card, "field 'leaderBoardCard'", CardView.class);
    target.leaderBoardView = Utils.findRequiredViewAsType(source, R.id.leaderboard, "field 'leaderBoardView'", LeaderBoardView.class);
  }

  @Override
  public void unbind() {
  }
}
