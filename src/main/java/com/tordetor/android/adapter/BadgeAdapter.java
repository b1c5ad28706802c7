/*
 * Lists Badge items, each row showing a title, a description, an icon, a score text and a
 * ScoreProgressBar filled from the badge's current and max values. setBadges replaces the whole
 * list and refreshes every row. Each holder colours its bar with the tenant branding colour once,
 * when it is created, so recycled rows keep that colour without rebinding it.
 */
package com.tordetor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.model.Badge;
import com.tordetor.android.view.ScoreProgressBar;

import java.util.ArrayList;
import java.util.List;

public class BadgeAdapter extends RecyclerView.Adapter<BadgeAdapter.BadgeViewHolder> {

    private TordetorApplication application;
    /**
     * Starts empty, so getItemCount is 0 before setBadges. setBadges then keeps the caller's list
     * object rather than a copy.
     */
    private List<Badge> badges = new ArrayList<>();

    public BadgeAdapter(TordetorApplication application) {
        this.application = application;
    }

    @Override
    public BadgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_badge, parent, false);
        return new BadgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BadgeViewHolder holder, int position) {
        Badge badge = badges.get(position);
        Context context = holder.itemView.getContext();

        holder.title.setText(badge.getTitle(context));
        holder.description.setText(badge.getDescription(context));
        // The string resource gets current and then max as its two format arguments, for example 3
        // and 10 for a badge three steps into ten.
        holder.score.setText(context.getString(R.string.badge_score, badge.getCurrent(), badge.getMax()));
        holder.progressBar.setProgress(badge.getCurrent(), badge.getMax());
        holder.icon.setImageResource(badge.getIconResource());
    }

    public void setBadges(List<Badge> badges) {
        this.badges = badges;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return badges.size();
    }

    class BadgeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.badge_icon) ImageView icon;
        @BindView(R.id.badge_title) TextView title;
        @BindView(R.id.badge_description) TextView description;
        @BindView(R.id.badge_progress_bar) ScoreProgressBar progressBar;
        @BindView(R.id.badge_score) TextView score;

        BadgeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Set once here because the colour does not depend on the badge. It reads the
            // enclosing adapter's application field, which the constructor sets.
            progressBar.setProgressColor(application.getTenant().getBrandingColorInt());
        }
    }
}
