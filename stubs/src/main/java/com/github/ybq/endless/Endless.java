/*
 * Stand-in for the endless-scroll helper (com.github.ybq.endless), which no package registry serves.
 * Written from its callers: it puts the adapter on the RecyclerView with the loading view as a last
 * row while a page loads, and asks for the next page when the last row comes into view.
 */
package com.github.ybq.endless;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps the caller's adapter in FooterAdapter, which passes on its item changes, and uses one
 * loading flag both for the extra row and to stop repeat requests. checkLoadMore sets the flag,
 * inserts the row at index getItemCount() and calls onLoadMore with that count; only
 * loadMoreComplete clears the flag and removes the row. Checks are posted after each scroll, and
 * no page is asked for before setAdapter, without a LinearLayoutManager or listener, or after
 * setLoadMoreAvailable(false).
 */
public class Endless {

    public interface LoadMoreListener {
        /**
         * @param position how many rows the adapter holds, where the next page starts
         */
        void onLoadMore(int position);
    }

    private static final int LOADING_VIEW_TYPE = Integer.MIN_VALUE;

    private final RecyclerView recyclerView;
    private final View loadingView;
    private RecyclerView.Adapter adapter;
    private FooterAdapter footerAdapter;
    private LoadMoreListener listener;
    private boolean loadMoreAvailable = true;
    private boolean loading;

    private Endless(RecyclerView recyclerView, View loadingView) {
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // a scroll callback may run inside a layout pass, where the rows must not change
                view.post(Endless.this::checkLoadMore);
            }
        });
    }

    public static Endless applyTo(RecyclerView recyclerView, View loadingView) {
        return new Endless(recyclerView, loadingView);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        footerAdapter = new FooterAdapter();
        recyclerView.setAdapter(footerAdapter);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public void setLoadMoreAvailable(boolean available) {
        loadMoreAvailable = available;
    }

    public void loadMoreComplete() {
        if (loading) {
            loading = false;
            footerAdapter.notifyItemRemoved(adapter.getItemCount());
        }
    }

    private void checkLoadMore() {
        if (!loadMoreAvailable || loading || listener == null || adapter == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (last >= adapter.getItemCount() - 1) {
            loading = true;
            footerAdapter.notifyItemInserted(adapter.getItemCount());
            listener.onLoadMore(adapter.getItemCount());
        }
    }

    /**
     * The caller's adapter with the loading row after its rows while a page loads.
     */
    @SuppressWarnings("unchecked")
    private class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        FooterAdapter() {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start, count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + (loading ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position == adapter.getItemCount() ? LOADING_VIEW_TYPE : adapter.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == LOADING_VIEW_TYPE) {
                if (loadingView.getParent() != null) {
                    ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                }
                return new RecyclerView.ViewHolder(loadingView) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, position);
            }
        }
    }
}
