/*
 * Shows one vertical list whose adapter also holds a horizontal header row, and fills both
 * sections from paged network calls that subclasses start through loadHeaderPage and loadListPage.
 * loadData wires the swipe refresher, builds both sections in setupList, then calls reload, which
 * cancels earlier calls, shows the full-screen loading view and requests page 0 of each section.
 * Responses pass through ResponseHandler subclasses. These replace or append items, drive each
 * section's Endless load-more row and hide a section whose page is empty. The shared emptyPending
 * flag makes the error screen appear only once both sections are known to be empty while the
 * loading view is still locked.
 */
package com.tordetor.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.tordetor.android.R;
import com.tordetor.android.adapter.HeaderSectionAdapter;
import com.tordetor.android.adapter.SectionCountAdapter;
import com.tordetor.android.model.local.PagedList;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.social.SocialShareManager;
import com.tordetor.android.view.HorizontalRecyclerItemView;
import com.tordetor.android.view.TordetorLoadingView;

import com.github.ybq.endless.Endless;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * H is the response type of a header page and V the response type of a list page, as returned by
 * the two load methods.
 */
abstract public class AbstractNestedListsFragment<H, V> extends ActivityBoundFragment
        implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Created in setupList; besides its own items it hosts the header view, the referral text and
     * the refer button.
     */
    protected HeaderSectionAdapter    listAdapter;
    /**
     * Read back from the horizontal header view in createHeaderView rather than created here
     * directly.
     */
    protected SectionCountAdapter     headerAdapter;

    /**
     * True from startActivityForResult until onActivityResult; while it is set, reload refreshes
     * points but starts no new loading.
     */
    boolean         resultPending;

    @BindView(R.id.nested_list_loading)
    TordetorLoadingView loadingView;
    @BindView(R.id.nested_list_recycler_vertical)
    RecyclerView        verticalRecyclerView;

    /**
     * Built in setupList around the vertical recycler, with an inflated progress row as its
     * load-more footer.
     */
    protected Endless listEndless;
    /**
     * Taken from the horizontal header view; PrimaryListCallback drives it for header pages.
     */
    protected Endless headerEndless;
    @BindView(R.id.nested_list_refresher)
    SwipeRefreshLayout refresher;
    protected HorizontalRecyclerItemView horizontalItemView;
    protected SocialShareManager         shareHelper;

    /**
     * Set when a section returns an empty page while the full-screen loading view is still up.
     * showEmptyIfNeeded() reads it on the next section toggle.
     */
    protected AtomicBoolean emptyPending = new AtomicBoolean();
    /**
     * The most recent list request, from reload or load-more; kept only so reload can cancel it.
     */
    private retrofit2.Call listCall;
    /**
     * The most recent header request, from reload or the header view's loadMore; reload cancels
     * it.
     */
    private retrofit2.Call headerCall;

    abstract int getHeaderTitleRes();

    protected abstract SectionCountAdapter createHeaderAdapter();

    protected abstract HeaderSectionAdapter createListAdapter();

    abstract int getListTitleRes();

    abstract int getLoadingMessageRes();

    protected abstract int getErrorTitleRes();

    protected boolean showsPoints(){
        return false;
    }

    protected boolean isHeaderLoadMoreEnabled() {
        return true;
    }

    protected abstract boolean shouldLoadHeader();

    protected abstract boolean shouldLoadList();

    protected boolean isListLoadMoreEnabled() {
        return true;
    }

    /**
     * The returned call is stored in headerCall; offset is 0 on reload and the loaded item count
     * on load-more.
     */
    protected abstract retrofit2.Call<H> loadHeaderPage(int offset);

    protected abstract retrofit2.Call<V> loadListPage(int offset);

    /**
     * If there's loading pending, make sure that an error is shown.
     */
    private void showEmptyIfNeeded() {
        // Acts only while the full-screen loading view is still locked, and clears the flag first
        // so the error is shown once.
        if (isLoading() && emptyPending.get()) {
            emptyPending.set(false);
            showError(getString(getErrorTitleRes()));
        }
    }

    /**
     * Holds the section's adapter, Endless and request offset. Offset 0 means the response
     * replaces the section, and any other offset appends to it.
     */
    private abstract class ResponseHandler<T> implements Callback<T>
    {
        private Context context;

        private int offset;
        private SectionCountAdapter adapter;

        private Endless endless;

        ResponseHandler(Context context, int offset,
                        SectionCountAdapter adapter, Endless endless) {
            this.context = context;
            this.adapter = adapter;
            this.endless = endless;
            this.offset = offset;
        }

        protected abstract boolean isLoadMoreEnabled();

        protected abstract void setSectionVisible(boolean visible);

        /**
         * Append new items to list.
         *
         * @param pagedList source list
         */
        abstract void appendItems(SectionCountAdapter adapter, T pagedList);

        /**
         * Replaces items.
         *
         * @param pagedList the list of items
         */
        abstract void replaceItems(SectionCountAdapter adapter, T pagedList);

        abstract PagedList getPagedList(T sourceList);

        @Override
        public void onSuccess(T sourceList) {
            // Subclasses may return wrapPagedList(...) here, so a null response counts as an empty
            // page.
            PagedList pagedList = getPagedList(sourceList);
            // Empty page. setSectionVisible(false) runs before emptyPending is set, so this call
            // alone shows the error only when reload() set the flag for a header it does not load.
            // If the other section then also comes back empty, its setSectionVisible(false) sees the
            // flag and shows the error. If the other section succeeds instead, it clears the flag.
            if (pagedList.getListSize() == 0) {
                // Turning load-more off and completing it removes the footer spinner, so scrolling
                // does not ask for more.
                endless.setLoadMoreAvailable(false);
                endless.loadMoreComplete();
                // Only during the initial load is the section hidden; an empty load-more page
                // leaves the items already shown.
                if (isLoading())
                {
                    setSectionVisible(false);
                    emptyPending.set(true);
                }
                return;
            }
            // A non-empty page means the screen has content, so any pending empty-state error is
            // withdrawn.
            emptyPending.set(false);
            setSectionVisible(true);
            // Offset 0 replaces the items so a reload starts over. Any later page is appended.
            if (offset == 0) {
                replaceItems(adapter, sourceList);
            } else {
                appendItems(adapter, sourceList);
            }
            // Passes isLoadMoreEnabled() only when the offset is below the total and the total
            // is at least this page's size. Example: offset 2 with total 5 and 3 items passes it;
            // offset 5 with total 5 passes false.
            if (offset < pagedList.getTotalCount() &&
                    pagedList.getTotalCount() >= pagedList.getListSize())
                endless.setLoadMoreAvailable(isLoadMoreEnabled());
            else
                endless.setLoadMoreAvailable(false);
            // Stops the swipe-to-refresh spinner when this refresh was started by a pull.
            refresher.setRefreshing(false);
            endless.loadMoreComplete();
            // Only a page-0 response unlocks the full-screen loading view; load-more pages never
            // showed it.
            if (offset == 0)
                showLoading(false);
            // One full refresh after either replacing or appending.
            adapter.notifyDataSetChanged();
        }

        /**
         * The wrapper reads the wrapped list's counts on each call and returns 0 for both when the
         * list is null, which sends onSuccess down the empty-page branch.
         */
        protected PagedList wrapPagedList(final PagedList pagedList){
            return new PagedList() {
                @Override
                public int getListSize() {
                    return pagedList == null ?
                            0 : pagedList.getListSize();
                }

                @Override
                public int getTotalCount() {
                    return pagedList == null ?
                            0 : pagedList.getTotalCount();
                }
            };
        }

        @Override
        public void onError(com.tordetor.android.model.Error error) {
            // During the initial load, shows the error with a retry that calls reload. After that,
            // it re-enables load-more so a later scroll can try the page again.
            if (isLoading()) {
                showError(error.getLocalizedErrorMessage(context, getErrorTitleRes()));
            }
            else {
                endless.setLoadMoreAvailable(isLoadMoreEnabled());
                endless.loadMoreComplete();
            }
        }

        /**
         * Nothing to do here; all state changes happen in onSuccess and onError.
         */
        @Override
        public void onComplete() {

        }
    }

    /**
     * Captures headerAdapter and headerEndless when constructed, so it must be created after
     * createHeaderView has set them.
     */
    abstract class PrimaryListCallback<T> extends ResponseHandler<T>
    {
        public PrimaryListCallback(Context context, int offset) {
            super(context, offset, headerAdapter, headerEndless);
        }

        @Override
        protected boolean isLoadMoreEnabled() {
            return isHeaderLoadMoreEnabled();
        }

        @Override
        protected void setSectionVisible(boolean visible) {
            setHeaderVisible(visible);
        }
    }

    /**
     * Captures listAdapter and listEndless when constructed, so it must be created after
     * setupList.
     */
    abstract class SecondaryListCallback<T> extends ResponseHandler<T>
    {
        public SecondaryListCallback(Context context, int offset) {
            super(context, offset, listAdapter, listEndless);
        }

        @Override
        protected boolean isLoadMoreEnabled() {
            return isListLoadMoreEnabled();
        }

        @Override
        protected void setSectionVisible(boolean visible) {
            setListVisible(visible);
        }
    }

    /**
     * The anonymous view requests the next header page at the count already loaded. After it is
     * built, its adapter and Endless are stored for the header callbacks.
     */
    protected HorizontalRecyclerItemView createHeaderView() {
        (horizontalItemView = new HorizontalRecyclerItemView(getContext())
        {
            @Override
            public SectionCountAdapter createAdapter() {
                return createHeaderAdapter();
            }
            @Override
            public void loadMore(int alreadyLoaded) {
                headerCall = loadHeaderPage(alreadyLoaded);
            }
        })
                .setTitle(getHeaderTitleRes());

        headerAdapter = horizontalItemView.getAdapter();
        headerEndless = horizontalItemView.getEndless();
        return horizontalItemView;
    }

    /**
     * Must run before reload, which uses listAdapter for the refer button and relies on both
     * Endless fields.
     */
    protected void setupList() {
        listAdapter    = createListAdapter();
        listAdapter.setHorizontalView(createHeaderView());

        // Uses getResources(), not getString(), to read the title resource.
        listAdapter.setReferralText(getResources().getString(getListTitleRes()));

        verticalRecyclerView.setAdapter(listAdapter);
        verticalRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));

        // Inflated without a parent, so its layout params are set by hand to span the full width.
        View progress = View.inflate(getContext(), R.layout.view_item_loading, null);
        progress.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        listEndless = Endless.applyTo(verticalRecyclerView, progress);

        listEndless.setAdapter(listAdapter);
        // Stays off until a page-0 response reports more items through onSuccess.
        listEndless.setLoadMoreAvailable(false);
        listEndless.setLoadMoreListener(new Endless.LoadMoreListener() {
            @Override
            public void onLoadMore(int position) {
                // The adapter's current section count is used as the offset of the next page.
                listCall = loadListPage(listAdapter.getSectionCount());
            }
        });
    }

    /**
     * Locked means the full-screen loading or error state is up. The response handlers use this to
     * tell an initial load from a load-more.
     */
    protected boolean isLoading() {
        return loadingView.isLoadingLocked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nested_list, container, false);
    }

    protected void reload() {
        // Cleared first so the hide calls inside showLoading(true) cannot trigger
        // showEmptyIfNeeded with a stale flag.
        emptyPending.set(false);
        if (showsPoints() && isSignedIn())
            refreshPoints();

        // Points are refreshed even when an activity result is pending; only the reload itself is
        // skipped.
        if (resultPending)
            return;

        // Cancels requests still running from an earlier reload or load-more before new ones are
        // started.
        if (headerCall != null) {
            headerCall.cancel();
        }
        if (listCall != null) {
            listCall.cancel();
        }

        showLoading(true);

        if (shouldLoadHeader()) {
            headerCall = loadHeaderPage(0);
        } else {
            setHeaderVisible(false);
            // No header counts as an empty header page: an empty list page then shows the error.
            emptyPending.set(true);
        }
        // The refer button follows shouldLoadList, but page 0 of the list is requested either way.
        setReferButtonVisible(shouldLoadList());
        listCall = loadListPage(0);
    }

    private void setReferButtonVisible(boolean visible) {
        listAdapter.setReferButtonVisible(visible);
    }

    protected void showError(final String errorMessage) {

        // The click handler makes the error screen a retry button for a full reload.
        loadingView.showErrorMessage(errorMessage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    /**
     * Showing loading locks the view and hides both sections. Either way, the refresher spinner is
     * stopped.
     */
    protected synchronized void showLoading(boolean loading) {
        if (loading) {
            loadingView.setLoadingMessage(getLoadingMessageRes());
            loadingView.setLoading(true);
            setHeaderVisible(false);
            setListVisible(false);
        }
        else {
            loadingView.setLoading(false);
        }
        refresher.setRefreshing(false);
    }

    private void showPoints(){
        // Only runs when the subclass opts in through showsPoints and a user is signed in; the
        // value comes from the gamification state.
        if (showsPoints() && isSignedIn()){
            LinearLayout pointsLayout = getView()
                    .findViewById(R.id.double_list_points);
            pointsLayout.setVisibility(View.VISIBLE);
            TextView pointsText = getView().findViewById(R.id.nested_list_points_text);
            pointsText.setText(String.valueOf(getGamification().getPoints()));
        }
    }

    public void shareOffer(int id) {
        showShareDialog(ShareDialogFragment.newOfferInstance(id));
    }

    public void shareStory(String storyId) {
        showShareDialog(ShareDialogFragment.newStoryInstance(storyId));
    }

    private void showShareDialog(ShareDialogFragment dialog) {
        FragmentManager fm = getChildFragmentManager();
        // An empty callback is passed, so the dialog's outcome is not acted on here.
        dialog.setCallback(new ShareDialogFragment.ShareCallback() {});
        dialog.show(fm, "tordetor.ShareDialog");
    }

    public void setHeaderVisible(boolean visible) {
        // Every visibility change also checks for a pending empty state, so hiding the second
        // empty section shows the error.
        listAdapter.setHorizontalVisible(visible);
        showEmptyIfNeeded();
    }

    public void setListVisible(boolean visible) {
        // Same check as setHeaderVisible, for the vertical section.
        listAdapter.setReferralVisible(visible);
        showEmptyIfNeeded();
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode,
                    Bundle options) {
        // Both startActivityForResult overloads set the flag, so reload stays blocked until the
        // result arrives.
        resultPending = true;
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the block set by startActivityForResult, then passes the result on to the share
        // manager.
        resultPending = false;
        Timber.d("code: " + resultCode + " got result: " + data);
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created with the view and unregistered in onDestroyView.
        shareHelper = new SocialShareManager(this);
        loadingView.setLoadingMessage(getLoadingMessageRes());
    }

    @Override
    public void onDestroyView() {
        shareHelper.unregister();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(com.tordetor.android.util.PointsUpdatedEvent event) {
        // The event can arrive after the view is gone, or in a layout without the points text, so
        // both cases return early.
        if (getView() == null) return;
        TextView points = getView().findViewById(R.id.nested_list_points_text);
        if (points == null) return;
        points.setText(String.valueOf(event.getValue()));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        resultPending = true;
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void loadData() {
        // Order matters: the listener and the list must exist before reload starts requests, and
        // showPoints needs the inflated view.
        refresher.setOnRefreshListener(this);
        setupList();
        reload();
        showPoints();
    }
}
