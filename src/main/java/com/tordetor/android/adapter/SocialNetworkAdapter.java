/*
 * Shows one SocialNetworkButton per network, each inflated from an item layout, in the order of
 * the list passed in. The click listener is attached when each holder is created, so it must be
 * set before the RecyclerView creates any views. The list is stored as given, not copied.
 */
package com.tordetor.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tordetor.android.R;
import com.tordetor.android.social.SocialNetwork;
import com.tordetor.android.social.SocialNetworkClickListener;
import com.tordetor.android.view.SocialNetworkButton;

import java.util.List;

public class SocialNetworkAdapter extends RecyclerView.Adapter<SocialNetworkAdapter.SocialNetworkViewHolder> {

  class SocialNetworkViewHolder extends RecyclerView.ViewHolder {

    private SocialNetworkButton button;

    SocialNetworkViewHolder(View view) {
      super(view);
      button = (SocialNetworkButton) view;

      if (socialListener != null) {
        // Views created before setSocialNetworkClickListener is called keep no listener.
        button.setOnSocialNetworkClickListener(socialListener);
      }
    }
  }

  private SocialNetworkClickListener socialListener;

  private final List<SocialNetwork> networks;

  public SocialNetworkAdapter(List<SocialNetwork> networks) {
    this.networks = networks;
  }

  @Override public void onBindViewHolder(SocialNetworkViewHolder holder, int position) {
    holder.button.setNetwork(networks.get(position));
  }

  @Override public SocialNetworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    SocialNetworkButton button = (SocialNetworkButton)LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_adapter_item, parent, false);

    // LinearLayout parameters with full width and wrapped height.
    button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    // getItemViewType is not overridden here, so viewType is RecyclerView's default of 0.
    // onBindViewHolder then sets the network for the real position.
    button.setNetwork(networks.get(viewType));

    return new SocialNetworkViewHolder(button);
  }

  public void setSocialNetworkClickListener(SocialNetworkClickListener socialListener) {
    this.socialListener = socialListener;
  }

  @Override public int getItemCount() {
    return networks.size();
  }
}
