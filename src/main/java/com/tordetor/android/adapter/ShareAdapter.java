/*
 * Builds on HeaderSectionAdapter. Positions below the parent's item count are the parent's own
 * rows, and every later position is a share row, found by subtracting that count. View type 3457
 * marks share rows, and any other type goes to the parent. refreshSections and addShares change
 * the list in place, while setShares replaces it. None of them notifies the RecyclerView.
 */
package com.tordetor.android.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.model.Share;
import com.tordetor.android.view.ShareItemView;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends HeaderSectionAdapter {

  class ShareViewHolder extends RecyclerView.ViewHolder {

    public ShareViewHolder(ShareItemView view) {
      super(view);
    }

    public ShareItemView getShareItemView() {
      return (ShareItemView) itemView;
    }
  }

  private List<Share> shares = new ArrayList<>();

  private final boolean gamified;

  private TordetorApplication application;

  public ShareAdapter(TordetorApplication application, boolean gamified) {
    this.application = application;
    this.gamified = gamified;
  }

  @Override protected void styleTitle(TextView titleView) {
    // Sets the top padding from a dimension resource and the bottom padding to zero, keeping the
    // left and right padding.
    titleView.setPadding(titleView.getPaddingLeft(),
        (int) application.getResources().getDimension(R.dimen.shares_section_padding_top), titleView.getPaddingRight(), 0);
  }

  @Override public int getSectionCount() {
    return shares.size();
  }

  @Override public void refreshSections() {
    shares.clear();
  }

  public void addShares(List<Share> shares) {
    this.shares.addAll(shares);
  }

  public void setShares(List<Share> shares) {
    // Keeps the caller's list itself, so a later addShares or refreshSections changes that list.
    this.shares = shares;
  }

  @Override public int getItemCount() {
    return super.getItemCount() + shares.size();
  }

  @Override public int getItemViewType(int position) {
    // The parent's count is the number of rows before the shares. For example, with 2 such rows,
    // position 2 is the first share.
    int headerCount = super.getItemCount();

    if (position < headerCount) {
      return super.getItemViewType(position);
    }

    return 3457;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Position minus the parent's row count: with 2 parent rows, position 4 binds shares[2].
    int offset = position - super.getItemCount();

    if (holder instanceof ShareViewHolder) {
      ShareItemView shareItemView = ((ShareViewHolder) holder).getShareItemView();
      shareItemView.setShare(shares.get(offset));
    } else {
      super.onBindViewHolder(holder, position);
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 3457) {
      ShareItemView shareItemView = new ShareItemView(parent.getContext(), application.getTenant().getBrandingColorInt());

      // The gamified flag is fixed when the adapter is constructed and applies to every share row.
      shareItemView.setIsGamified(gamified);

      return new ShareViewHolder(shareItemView);
    }
    // HeaderSectionAdapter handles the other view types.
    return super.onCreateViewHolder(parent, viewType);
  }
}
