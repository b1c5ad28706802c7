/*
 * Connects a BadgeAdapter.BadgeViewHolder's five view fields, including its ScoreProgressBar, to
 * children of the badge row by id. unbind leaves them in place.
 */
package com.tordetor.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;
import com.tordetor.android.view.ScoreProgressBar;

public class BadgeAdapter$BadgeViewHolder_ViewBinding implements Unbinder {

    /**
     * Each lookup throws, naming the field, when the id is missing or the view has a different
     * type. So view_item_badge must contain all five ids with these exact view types.
     */
    public BadgeAdapter$BadgeViewHolder_ViewBinding(BadgeAdapter.BadgeViewHolder target, View source) {
        target.icon = Utils.findRequiredViewAsType(source, R.id.badge_icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.badge_title, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.badge_description, "field 'description'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.badge_progress_bar, "field 'progressBar'", ScoreProgressBar.class);
        target.score = Utils.findRequiredViewAsType(source, R.id.badge_score, "field 'score'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
