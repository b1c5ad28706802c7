/*
 * Shows a newest-first list of Alert rows in a RecyclerView, each with a title, a description and
 * an icon, and drops a row when it is tapped. addAlert inserts at the top and scrolls there
 * through the RecyclerView saved in onAttachedToRecyclerView, so the adapter must be attached
 * before the first addAlert. Tap removal goes through removeAt, which calls the EmptyListener once
 * the last alert is gone. The icon is a coin drawable for alerts with a coin; otherwise it is a
 * share drawable tinted with the tenant branding colour.
 */
package com.tordetor.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.model.local.Alert;
import com.tordetor.android.util.ColorTinter;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class AlertAdapter extends RecyclerView.Adapter<AlertAdapter.ViewHolder> {

    /**
     * Set only by onAttachedToRecyclerView and null until then, yet addAlert dereferences it
     * without a check.
     */
    private RecyclerView recyclerView;

    public interface EmptyListener {
        void onEmpty();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.content) RelativeLayout content;
        @BindView(R.id.alert_icon) ImageView icon;
        @BindView(R.id.alert_title) TextView title;
        @BindView(R.id.alert_description) TextView description;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Timber.d("clicked on: %d", getAdapterPosition());
                    // removeAt ignores positions outside 0..size-1, so a negative or stale value
                    // from getAdapterPosition() does nothing.
                    removeAt(getAdapterPosition());
                }
            });
        }
    }


    private TordetorApplication application;
    private List<Alert> alerts = new ArrayList<>();
    /**
     * Optional, because removeAt checks for null before calling it.
     */
    private EmptyListener emptyListener;

    public AlertAdapter(TordetorApplication application) {
        this.application = application;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_share_alert, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Alert alert = alerts.get(position);

        holder.title.setText(alert.getTitle());
        holder.description.setText(alert.getDescription());
        bindIcon(holder, alert);
    }

    private void bindIcon(ViewHolder holder, Alert alert) {
        int resource;
        if (alert.hasCoin()) {
            resource = R.drawable.ic_coin;
        } else {
            resource = R.drawable.ic_share_new;
        }

        holder.icon.setImageDrawable(holder.itemView.getContext().getResources().getDrawable(resource));
        // Only the share drawable is tinted, so the coin drawable keeps its own colours.
        if (!alert.hasCoin()) {
            ColorTinter.tintImageView(holder.icon, application.getTenant().getBrandingColorInt());
        }
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    private void removeAt(int position) {
        Timber.d("remove index: %d", position);
        if (position >= 0 && position < alerts.size()) {
            notifyItemRemoved(position);
            alerts.remove(position);

            // Fires only when this removal leaves the list empty, so a tap on the last remaining
            // row triggers onEmpty once. addAlert never calls it.
            if (alerts.isEmpty() && emptyListener != null) {
                emptyListener.onEmpty();
            }
        }
    }

    public void addAlert(Alert alert) {
        // Index 0 holds the newest alert: adding A and then B gives [B, A], and the scroll keeps B
        // in view.
        alerts.add(0, alert);
        notifyItemInserted(0);
        recyclerView.scrollToPosition(0);
    }

    public void setEmptyListener(EmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }
}
