/*
 * Flattens offers into one row for each job application, covering every referral of every offer,
 * with each row tagged by its offer's title. The section count is the number of offers added, not
 * the number of rows. setOffers clears everything and starts again, while addOffers appends.
 * Neither method notifies the RecyclerView, so the caller must. Every row uses view type 8.
 */
package com.tordetor.android.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tordetor.android.model.JobApplication;
import com.tordetor.android.model.Offer;
import com.tordetor.android.model.Referral;
import com.tordetor.android.model.local.JobApplicationData;
import com.tordetor.android.view.JobApplicationView;

import java.util.ArrayList;
import java.util.List;

public class JobApplicationAdapter extends SectionCountAdapter {

  class JobApplicationViewHolder extends RecyclerView.ViewHolder {

    public JobApplicationViewHolder(JobApplicationView view) {
      super(view);
    }

    public JobApplicationView getJobApplicationView() {
      return (JobApplicationView) itemView;
    }
  }

  private List<JobApplicationData> applications = new ArrayList<>();

  private int count = 0;

  @Override public int getSectionCount() {
    return count;
  }

  public boolean addOffers(Context ctx, List<Offer> offers) {
    // Offers with no applications still count. For example, three offers with 0, 2 and 1
    // applications give a section count of 3 and 3 rows.
    count += offers.size();

    for (Offer offer : offers) {
      // The title is resolved once per offer and shared by all of that offer's rows.
      String offerTitle = offer.getTitle(ctx);

      for (Referral referral : offer.getReferrals()) {
        for (JobApplication application : referral.getApplications()) {
          applications.add(new JobApplicationData(offerTitle, application));
        }
      }
    }

    // Returns true when no rows have been collected across all calls since the last setOffers.
    return applications.isEmpty();
  }

  public boolean setOffers(Context ctx, List<Offer> offers) {
    applications.clear();
    count = 0;

    return addOffers(ctx, offers);
  }

  @Override public int getItemCount() {
    return applications.size();
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof JobApplicationViewHolder) {
      JobApplicationView jobApplicationView = ((JobApplicationViewHolder) holder).getJobApplicationView();
      jobApplicationView.setApplication(applications.get(position));
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // getItemViewType only ever returns 8, so any other value is rejected.
    if (viewType != 8) {
      throw new IllegalArgumentException("Unsupported viewType " + viewType);
    }

    JobApplicationView itemView = new JobApplicationView(parent.getContext());
    return new JobApplicationViewHolder(itemView);
  }

  @Override public int getItemViewType(int position) {
    return 8;
  }
}
