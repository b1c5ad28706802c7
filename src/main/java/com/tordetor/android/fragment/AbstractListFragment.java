/*
 * Shows a paged offer list with pull-to-refresh, an Endless load-more footer, a search menu and
 * share and refer actions, while subclasses supply the adapter, the page request and the empty
 * message. loadData must call setupList before reloadList, because the adapter and loadMoreHelper
 * built there are used by every later step, PageCallback included. pendingRequest, searchQuery and
 * resultPending are shared between the search, refresh, load-more and activity-result paths.
 * searchQuery is only set and cleared in this class.
 */
package com.tordetor.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.tordetor.android.R;
import com.tordetor.android.activity.OfferDetailActivity;
import com.tordetor.android.activity.ReferSomeoneActivity;
import com.tordetor.android.adapter.OfferActionListener;
import com.tordetor.android.adapter.OfferAdapter;
import com.tordetor.android.decoration.FirstItemSpacingDecoration;
import com.tordetor.android.model.Offer;
import com.tordetor.android.model.local.PagedList;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.social.SocialShareManager;
import com.tordetor.android.social.event.ShareSelectedEvent;

import com.github.ybq.endless.Endless;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for paged offer lists. fetchPage(offset) starts a request whose PageCallback fills the
 * adapter: offset 0 replaces the items, later offsets append. Search, pull-to-refresh and retry all
 * restart at page 0.
 */
public abstract class AbstractListFragment<T> extends ActivityBoundFragment implements OfferActionListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in onViewCreated and unregistered in onDestroyView. Every activity result is
     * forwarded to it.
     */
    protected SocialShareManager socialHelper;
    /**
     * Built by setupList through createAdapter. Its loading flag doubles as the isListEmpty test.
     */
    protected OfferAdapter adapter;
    @BindView(R.id.list_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.list_refresher)
    SwipeRefreshLayout refresher;
    /**
     * Set when an activity is started for a result, cleared in onActivityResult. While set, reloadList does
     * nothing.
     */
    boolean resultPending;
    /**
     * Endless load-more wrapper with a progress footer. setLoading and PageCallback switch its
     * availability on and off.
     */
    protected Endless loadMoreHelper;
    private SearchView searchView;
    protected String searchQuery;
    /**
     * Holds the Call from the latest fetchPage, whether for page 0 or a load-more, so reloadList
     * can cancel whichever one is still running.
     */
    protected retrofit2.Call pendingRequest;

    /**
     * Each instance handles one page response. Subclasses say how to read the paged counts from T
     * and how to put its items into the adapter.
     */
    abstract class PageCallback implements Callback<T> {
        private int offset;

        abstract void appendItems(OfferAdapter offerAdapter, T result);

        /**
         * Must not return null, since onSuccess calls getListSize on the result directly.
         * wrapPagedList gives a null-safe value.
         */
        abstract PagedList extractPagedList(T result);

        abstract void replaceItems(OfferAdapter offerAdapter, T result);

        PageCallback(int offset) {
            this.offset = offset;
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onSuccess(T result) {
            PagedList pagedList = extractPagedList(result);
            // An empty page ends paging. The empty message is shown only when nothing was loaded
            // before, so an empty page after earlier ones leaves their items in place.
            if (pagedList.getListSize() == 0) {
                AbstractListFragment.this.loadMoreHelper.setLoadMoreAvailable(false);
                AbstractListFragment.this.loadMoreHelper.loadMoreComplete();
                if (AbstractListFragment.this.isListEmpty()) {
                    AbstractListFragment.this.showError(AbstractListFragment.this.getString(AbstractListFragment.this.getEmptyMessageResId()));
                }
                return;
            }
            // Only offset 0 replaces items and ends the full-list loading state.
            if (this.offset == 0) {
                replaceItems(AbstractListFragment.this.adapter, result);
                AbstractListFragment.this.setLoading(false);
            } else {
                appendItems(AbstractListFragment.this.adapter, result);
            }
            // Load-more stops once offset reaches the total, or when one response already holds
            // every item. Example: total 30 and list size 30 stop. Total 30, list size 10 and offset
            // 0 continue if hasMorePages().
            if (this.offset >= pagedList.getTotalCount() || pagedList.getTotalCount() <= pagedList.getListSize()) {
                // Offset 30 with total 30 also lands here, since the offset test alone ends
                // paging.
                AbstractListFragment.this.loadMoreHelper.setLoadMoreAvailable(false);
            } else {
                AbstractListFragment.this.loadMoreHelper.setLoadMoreAvailable(AbstractListFragment.this.hasMorePages());
            }
            // Runs after both replace and append: it stops the pull spinner, closes the footer and
            // redraws the list.
            AbstractListFragment.this.refresher.setRefreshing(false);
            AbstractListFragment.this.loadMoreHelper.loadMoreComplete();
            AbstractListFragment.this.adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(com.tordetor.android.model.Error error) {
            // With no items yet, the error replaces the loading row and load-more stays as it was.
            // Otherwise load-more is reopened per hasMorePages so paging can continue.
            if (AbstractListFragment.this.isListEmpty()) {
                AbstractListFragment.this.showError(error.getLocalizedErrorMessage(AbstractListFragment.this.getContext(), AbstractListFragment.this.getEmptyMessageResId()));
                return;
            }
            AbstractListFragment.this.loadMoreHelper.setLoadMoreAvailable(AbstractListFragment.this.hasMorePages());
            AbstractListFragment.this.loadMoreHelper.loadMoreComplete();
        }

        // Null-safe view of a paged result: a missing list counts as empty.
        protected PagedList wrapPagedList(final PagedList pagedList) {
            // Reads the wrapped list on every call. A null list reports 0 items and a total of 0,
            // which onSuccess treats as an empty page.
            return new PagedList() {
                @Override
                public int getListSize() {
                    if (pagedList == null) {
                        return 0;
                    }
                    return pagedList.getListSize();
                }

                @Override
                public int getTotalCount() {
                    if (pagedList == null) {
                        return 0;
                    }
                    return pagedList.getTotalCount();
                }
            };
        }
    }

    /**
     * Shows the dialog in the child fragment manager under the same tag as onOfferShareClicked,
     * with an empty callback.
     */
    private void attachShareDialog(ShareDialogFragment shareDialogFragment) {
        FragmentManager manager = getChildFragmentManager();
        shareDialogFragment.setCallback(new ShareDialogFragment.ShareCallback() {
        });
        shareDialogFragment.show(manager, "tordetor.ShareDialog");
    }

    @Override
    public void onOfferDetailsClicked(Offer offer) {
        startActivity(OfferDetailActivity.createIntent(getContext(), offer));
    }

    protected abstract OfferAdapter createAdapter();

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new FirstItemSpacingDecoration();
    }

    /**
     * offset is the number of items already in the adapter, not counting headers. 0 means the
     * first page, whose success replaces the list.
     */
    protected abstract retrofit2.Call<T> fetchPage(int offset);

    protected abstract int getEmptyMessageResId();

    /**
     * Defaults to true, so paging stops only on the count checks in PageCallback unless a subclass
     * overrides this.
     */
    protected boolean hasMorePages() {
        return true;
    }

    /**
     * The list counts as empty while the adapter is loading. setLoading(true) in reloadList sets
     * that state, and in this class only a non-empty offset-0 response clears it.
     */
    protected boolean isListEmpty() {
        return this.adapter.isLoading();
    }

    protected void reloadList() {
        if (!this.resultPending) {
            // Load-more requests share this field, so a running one is cancelled too before page 0
            // is requested again.
            if (this.pendingRequest != null) {
                this.pendingRequest.cancel();
            }
            // Also turns load-more off until the first page arrives.
            setLoading(true);
            this.recyclerView.scrollToPosition(0);
            this.pendingRequest = fetchPage(0);
        }
    }

    /**
     * Called once from loadData. It must run before reloadList or any callback, since it creates
     * the adapter and loadMoreHelper they use.
     */
    protected void setupList() {
        this.refresher.setOnRefreshListener(this);
        View.OnClickListener retryListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AbstractListFragment.this.reloadList();
            }
        };
        this.adapter = createAdapter();
        this.adapter.setOfferClickListener(this);
        this.adapter.setRetryListener(retryListener);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        this.recyclerView.addItemDecoration(createItemDecoration());
        this.recyclerView.setNestedScrollingEnabled(false);
        // The footer view is inflated without a parent, so its full-width layout params are set
        // here before Endless attaches it.
        View progress = View.inflate(getContext(), R.layout.view_item_loading, null);
        progress.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.loadMoreHelper = Endless.applyTo(this.recyclerView, progress);
        this.loadMoreHelper.setAdapter(this.adapter);
        // Stays off until a page succeeds. PageCallback decides when to turn it on.
        this.loadMoreHelper.setLoadMoreAvailable(false);
        this.loadMoreHelper.setLoadMoreListener(new Endless.LoadMoreListener() {
            @Override
            public void onLoadMore(int position) {
                // Offset is the loaded item count minus headers. With 1 header and 21 rows in the
                // adapter, the next request uses offset 20.
                AbstractListFragment.this.pendingRequest = AbstractListFragment.this.fetchPage(AbstractListFragment.this.adapter.getItemCount() - AbstractListFragment.this.adapter.getHeaderCount());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result, whatever its request code, ends the pause on reloadList.
        this.resultPending = false;
        this.socialHelper.onActivityResult(requestCode, resultCode, intent);
    }

    protected void resetSearch() {
        this.refresher.requestFocus();
        this.searchQuery = null;
        reloadList();
    }

    protected void showError(String message) {
        // Errors and empty messages are shown through the adapter's loading row rather than a
        // separate view.
        this.adapter.setLoadingMessage(message);
    }

    protected void setLoading(boolean loading) {
        // Passing true also disables load-more, and false re-enables it per hasMorePages. The pull
        // spinner is stopped either way.
        this.adapter.setLoading(loading);
        this.loadMoreHelper.setLoadMoreAvailable(!loading && hasMorePages());
        this.refresher.setRefreshing(false);
    }

    public void shareStory(String storyId) {
        attachShareDialog(ShareDialogFragment.newStoryInstance(storyId));
    }

    @Override
    public void onOfferReferClicked(final Offer offer) {
        // A refresh token is fetched first. Success opens ReferSomeoneActivity for a result, and
        // failure shows a long toast.
        remoteService.fetchRefreshToken(getActivity(), new Callback<String>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(com.tordetor.android.model.Error error) {
                Toast.makeText(getContext(), error.getLocalizedErrorMessage(getContext()), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String refreshToken) {
                // Request code 1919 brings the result back through onActivityResult.
                AbstractListFragment.this.startActivityForResult(ReferSomeoneActivity.createIntent(AbstractListFragment.this.getContext(), refreshToken, String.valueOf(offer.getId())), 1919);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_search, menu);
        // Kept so onBackPressed can check and collapse it.
        this.searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                AbstractListFragment.this.refresher.requestFocus();
                AbstractListFragment.this.searchQuery = query;
                AbstractListFragment.this.reloadList();
                // Returning false lets SearchView also run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        this.searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                AbstractListFragment.this.resetSearch();
                // Returning false keeps SearchView's default close behaviour of clearing and
                // iconifying the field.
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_list, viewGroup, false);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // Needed for onCreateOptionsMenu, and so the search view, to be set up.
        setHasOptionsMenu(true);
    }

    @Override
    public void onRefresh() {
        reloadList();
    }

    @Override
    protected void loadData() {
        // setupList runs first, because reloadList uses the adapter, loadMoreHelper and
        // recyclerView it configures.
        setupList();
        reloadList();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle bundle) {
        // Both overloads set the flag, so reloads pause until onActivityResult whichever one is
        // called.
        this.resultPending = true;
        super.startActivityForResult(intent, requestCode, bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.socialHelper = new SocialShareManager(this);
    }

    @Override
    public void onDestroyView() {
        this.socialHelper.unregister();
        super.onDestroyView();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareSelectedEvent shareSelectedEvent) {
        super.onEvent(shareSelectedEvent);
    }

    @Override
    public boolean onBackPressed() {
        // With no search view, or when isIconified() is true, super decides. Otherwise the search is reset
        // and true is returned without calling super.
        if (this.searchView == null || this.searchView.isIconified()) {
            return super.onBackPressed();
        }
        // Back while the search is open clears the query, reloads and collapses the field, and the
        // press is consumed.
        resetSearch();
        this.searchView.onActionViewCollapsed();
        return true;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        this.resultPending = true;
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onOfferShareClicked(Offer offer) {
        FragmentManager manager = getChildFragmentManager();
        ShareDialogFragment dialog = ShareDialogFragment.newOfferInstance(offer.getId());
        dialog.setCallback(new ShareDialogFragment.ShareCallback() {
        });
        dialog.show(manager, "tordetor.ShareDialog");
    }
}
