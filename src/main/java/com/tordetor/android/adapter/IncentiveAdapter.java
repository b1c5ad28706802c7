/*
 * Lists incentives and lets the user pick one by tapping a row, tracking the choice as a single
 * index. updateIncentives replaces the list and, given a UserIncentive, preselects the incentive
 * whose id matches. getSelectedIncentive reads the choice back, or returns null when the index is
 * out of range. Binding shows the required points only for claimable incentives. It colours the
 * indicator strip with the branding colour on the selected row and grey on every other row.
 */
package com.tordetor.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.model.Incentive;
import com.tordetor.android.model.UserIncentive;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class IncentiveAdapter extends RecyclerView.Adapter<IncentiveAdapter.IncentiveViewHolder> {

    class IncentiveViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.incentive_indicator) View indicator;
        @BindView(R.id.incentive_points) TextView points;
        @BindView(R.id.incentive_description) TextView description;

        IncentiveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, with row 1 selected, tapping row 4 sets selectedIndex to 4 and
                    // redraws rows 1 and 4, so only one indicator stays lit.
                    int prevSelectedIndex = selectedIndex;
                    // getAdapterPosition can return -1 (no position); getSelectedIncentive's
                    // bounds check then yields null.
                    selectedIndex = getAdapterPosition();

                    // Update previously selected Incentive
                    if (prevSelectedIndex >= 0) {
                        notifyItemChanged(prevSelectedIndex);
                    }

                    // Update currently selected Incentive
                    notifyItemChanged(selectedIndex);
                }
            });
        }
    }


    private TordetorApplication application;
    private List<Incentive> incentives = new ArrayList<>();
    /**
     * -1 means nothing is selected. The click handler, onBindViewHolder and getSelectedIncentive
     * all share this value.
     */
    private int selectedIndex = -1;

    public IncentiveAdapter(TordetorApplication application) {
        this.application = application;
    }

    public Incentive getSelectedIncentive() {
        if (selectedIndex >= 0 && selectedIndex < incentives.size()) {
            return incentives.get(selectedIndex);
        }

        return null;
    }

    public void updateIncentives(List<Incentive> incentives, UserIncentive userIncentive) {
        this.incentives = incentives;

        // When userIncentive is null or no id matches, selectedIndex keeps its previous value.
        if (userIncentive != null) {
            for (int i = 0; i < incentives.size(); i++) {
                // Calls equals on getId(), so each incentive checked needs a non-null id. If ids
                // repeat, the first match wins.
                if (incentives.get(i).getId().equals(userIncentive.getIncentiveId())) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public IncentiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_incentive, parent, false);
        return new IncentiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IncentiveViewHolder holder, int position) {
        Incentive incentive = incentives.get(position);

        // Claimable rows show the points and pad the description only at the bottom. Other rows
        // hide the points and pad the description at top and bottom.
        int contentPadding = application.getResources().getDimensionPixelSize(R.dimen.incentive_content_padding);
        if (incentive.isClaimable()) {
            holder.points.setVisibility(View.VISIBLE);
            // NumberFormat.getInstance() formats for the default locale, so 12000 shows as 12,000
            // in an English locale.
            holder.points.setText(NumberFormat.getInstance().format(incentive.getRequiredPoints()));

            holder.description.setPadding(0, 0, 0, contentPadding);
        } else {
            holder.points.setVisibility(View.GONE);

            holder.description.setPadding(0, contentPadding, 0, contentPadding);
        }

        holder.description.setText(incentive.getTitle(application));

        if (position == selectedIndex) {
            int brandingColor = application.getTenant().getBrandingColorInt();
            holder.indicator.setBackgroundColor(brandingColor);
        } else {
            int indicatorOffColor = application.getResources().getColor(R.color.ef_grey);
            holder.indicator.setBackgroundColor(indicatorOffColor);
        }
    }

    @Override
    public int getItemCount() {
        return incentives.size();
    }
}
