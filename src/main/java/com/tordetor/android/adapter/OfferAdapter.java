/*
 * Base adapter for offer lists that shows either a single loading row or one row per offer. While
 * loading, the count is 1 and the row at getHeaderCount() uses type 112. That row shows the
 * default progress text, or, once setLoadingMessage supplies text, an error message with the retry
 * listener. Otherwise every row has type 100 and is bound by the subclass through bindOfferItem.
 * setLoading and setLoadingMessage redraw the list, but setOffers and addOffers do not.
 */
package com.tordetor.android.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Lists;
import com.tordetor.android.R;
import com.tordetor.android.model.Offer;
import com.tordetor.android.view.OfferItemView;
import com.tordetor.android.view.TordetorLoadingView;

import java.util.List;

public abstract class OfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read when offer holders are created, so it should be set before the first offers appear.
     */
    OfferActionListener offerClickListener;

    List<Offer> offers = Lists.newArrayList();

    private boolean loading = false;

    /**
     * Null means the default progress text is shown; any other value is shown as an error.
     */
    private String loadingMessage;

    private View.OnClickListener retryListener;

    public void addOffers(List<Offer> offers) {
        // Appends without notifying, so the caller must refresh the list.
        this.offers.addAll(offers);
    }

    OfferAdapter() {
        super();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Any change of the loading state drops an earlier error message.
        this.loadingMessage = null;
        notifyDataSetChanged();
    }

    public void setLoadingMessage(String loadingMessage) {
        this.loadingMessage = loadingMessage;
        notifyDataSetChanged();
    }

    public void setOffers(List<Offer> offers) {
        // Replaces the list reference without copying or notifying.
        this.offers = offers;
    }

    public void setOfferClickListener(OfferActionListener offerClickListener) {
        this.offerClickListener = offerClickListener;
    }

    public void setRetryListener(View.OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * The loading view type is chosen only when loading and the position equals getHeaderCount().
     */
    private boolean isLoadingPosition(int position) {
        return loading && position == getHeaderCount();
    }

    @Override
    public int getItemCount() {
        // Only the loading row is shown while loading
        return loading ? 1 : offers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With one row while loading, the loading type is chosen only when getHeaderCount() is 0.
        // With 0 headers, position 0 gets 112; with 1 header, the single row gets 100.
        return isLoadingPosition(position) ? 112 : 100;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Each holder type is bound only in its matching state, so a holder from the other state
        // is left untouched.
        if (holder instanceof LoadingViewHolder && loading) {

            TordetorLoadingView loadingView = ((LoadingViewHolder) holder).getLoadingView();
            loadingView.setLoading(true);
            if (loadingMessage != null) {
                loadingView.showErrorMessage(loadingMessage, retryListener);
            } else {
                loadingView.setLoadingMessage(getLoadingMessageRes());
            }
        } else if (holder instanceof OfferViewHolder && !loading) {
            bindOfferItem(holder, position);
        }
    }

    /**
     * Subclasses can override this to show different progress text.
     */
    protected int getLoadingMessageRes() {
        return R.string.offer_loading;
    }

    protected abstract void bindOfferItem(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 112:
                TordetorLoadingView loadingView = new TordetorLoadingView(parent.getContext());
                loadingView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new LoadingViewHolder(loadingView);
            case 100:
                OfferItemView offerView = new OfferItemView(parent.getContext());
                offerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new OfferViewHolder(offerView);
        }
        // Any other view type yields no holder.
        return null;
    }

    public abstract int getHeaderCount();

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View itemView) {
            super(itemView);
        }

        public TordetorLoadingView getLoadingView() {
            return (TordetorLoadingView) itemView;
        }
    }

    class OfferViewHolder extends RecyclerView.ViewHolder {
        OfferViewHolder(OfferItemView offerItemView) {
            super(offerItemView);
            // The listener is attached once, at creation, so setting a new one does not reach
            // existing rows.
            if (offerClickListener != null) offerItemView.setOfferClickListener(offerClickListener);
        }

        public OfferItemView getOfferView() {
            return (OfferItemView) itemView;
        }
    }
}
