/*
 * Adds offer rows and a 'more jobs' button after the rows of HeaderSectionAdapter, which still
 * handles the header rows' positions, types and views. Positions up to the superclass count map to
 * headers, and the offset past them indexes offers. The listeners and the offer list are fields
 * set by the caller, and holders read the listeners when they are created. The offer listener is
 * also set again on every bind.
 */
package com.tordetor.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Lists;
import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.model.Offer;
import com.tordetor.android.view.OfferItemView;

import java.util.List;

/**
 * Rows are the HeaderSectionAdapter rows first, then one row per offer, then a single 'more jobs'
 * button.
 */
public class HomeOfferAdapter extends HeaderSectionAdapter {

  /**
   * These types are checked before the superclass in onCreateViewHolder. A header view type equal
   * to either would be built as an offer row or as the button.
   */
  private static final int VIEW_TYPE_MORE_JOBS = 5;
  private static final int VIEW_TYPE_OFFER = 234;

  /**
   * Starts empty, so counting and binding work before setOffers is called.
   */
  private List<Offer> offers = Lists.newArrayList();
  private OfferActionListener offerListener;
  private View.OnClickListener moreJobsClickListener;

  /**
   * Being an inner class, the holder reads the adapter's listener and the application's tenant
   * when it is created.
   */
  class MoreJobsViewHolder extends RecyclerView.ViewHolder {

    public MoreJobsViewHolder(Button view) {
      super(view);
      TordetorApplication app = (TordetorApplication) view.getContext().getApplicationContext();
      // The tenant is used without a null check, so the button is created only when the
      // application has a tenant.
      view.setTextColor(app.getTenant().getBrandingColorInt());

      // The listener is read only when the holder is created. If it is set later, buttons that
      // already exist keep no click listener.
      if (moreJobsClickListener != null) {
        view.setOnClickListener(moreJobsClickListener);
      }
    }
  }

  class OfferViewHolder extends RecyclerView.ViewHolder {

    OfferViewHolder(OfferItemView view) {
      super(view);
      if (offerListener != null) {
        view.setOfferClickListener(offerListener);
      }
    }

    public OfferItemView getOfferView() {
      return (OfferItemView) itemView;
    }
  }

  @Override public void refreshSections() {
    // Only the offers are cleared; the superclass's refreshSections is not called here.
    offers = Lists.newArrayList();
  }

  public void setOffers(List<Offer> offers) {
    // The caller's list is kept as is, and nothing is notified here.
    this.offers = offers;
  }

  public void setMoreJobsClickListener(View.OnClickListener moreJobsClickListener) {
    this.moreJobsClickListener = moreJobsClickListener;
  }

  public void setOfferClickListener(OfferActionListener offerListener) {
    this.offerListener = offerListener;
  }

  @Override public int getItemCount() {
    // When referralEnabled is false, only the header rows are counted and offers are never shown.
    if (referralEnabled) {
      // Add extra spot for the 'more jobs' button
      return super.getItemCount() + offers.size() + 1;
    }
    return super.getItemCount();
  }

  /**
   * Example: with 2 header rows and 3 offers, positions 0–1 are headers, 2–4 are offers and 5 is
   * the button.
   */
  @Override public int getItemViewType(int position) {
    int headerCount = super.getItemCount();
    if (position < headerCount) {
      return super.getItemViewType(position);
    }
    // Any position past the offers is the button. With the extra slot in getItemCount there is
    // exactly one such position.
    if (position >= headerCount + offers.size()) {
      return VIEW_TYPE_MORE_JOBS;
    }
    return VIEW_TYPE_OFFER;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // This is the index into offers. It is negative for header rows, but it is only used for offer
    // holders.
    int offset = position - super.getItemCount();

    if (holder instanceof OfferViewHolder) {
      OfferItemView offerView = ((OfferViewHolder) holder).getOfferView();
      // With 2 header rows, position 3 gives offset 1, the second offer.
      offerView.setOffer(offers.get(offset));
      // Setting the listener again on each bind lets recycled holders pick up a listener set after
      // they were created.
      offerView.setOfferClickListener(offerListener);
    } else {
      super.onBindViewHolder(holder, position);
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case VIEW_TYPE_OFFER:
        OfferItemView offerItemView = new OfferItemView(parent.getContext());
        offerItemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new OfferViewHolder(offerItemView);
      case VIEW_TYPE_MORE_JOBS:
        // Inflating with the parent but without attaching gives the button its layout params from
        // the RecyclerView.
        Button button = (Button) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_jobs, parent, false);
        return new MoreJobsViewHolder(button);
    }
    // HeaderSectionAdapter handles the other view types.
    return super.onCreateViewHolder(parent, viewType);
  }
}
