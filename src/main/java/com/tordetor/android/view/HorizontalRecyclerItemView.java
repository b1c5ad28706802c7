package com.tordetor.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordetor.android.R;
import com.tordetor.android.adapter.SectionCountAdapter;
import com.tordetor.android.decoration.FirstLastEdgeSpacingDecoration;

import com.github.ybq.endless.Endless;

/**
 * Provides a title and a horizontal recycler view
 */
public abstract class HorizontalRecyclerItemView extends LinearLayout {

    @BindView(R.id.horizontal_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.horizontal_recycler_title)
    TextView title;

    private SectionCountAdapter adapter;

    private Endless endless;

    /**
     * Builds the whole list in the constructor, including the subclass adapter and the
     * endless-loading helper.
     */
    public HorizontalRecyclerItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_item_horizontal_recycler, this, true);
        ButterKnife.bind(this);

        setOrientation(VERTICAL);

        setupRecyclerView();
    }

    private void setupRecyclerView() {
         // createAdapter runs during construction, before any subclass field initializers have
         // run. Implementations must not depend on their own fields.
         adapter = createAdapter();

        recyclerView.setAdapter(adapter);
        // A horizontal, non-reversed layout. The first item sits at the left edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new FirstLastEdgeSpacingDecoration());

        recyclerView.setPadding(recyclerView.getPaddingLeft(),
                recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(),
                recyclerView.getPaddingBottom());

        new PagerSnapHelper().attachToRecyclerView(recyclerView);


        // Inflated without a parent, so it gets explicit layout params below.
        View loadingView = View.inflate(getContext(), R.layout.view_item_loading, null);

        // Wraps its width and fills the height, matching a horizontal list row.
        loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        endless = Endless.applyTo(recyclerView, loadingView);

        endless.setAdapter(adapter);
        endless.setLoadMoreAvailable(false);
        endless.setLoadMoreListener(new Endless.LoadMoreListener() {
            @Override
            public void onLoadMore(int i) {
                // Passes the adapter section count, not its item count, as the number already
                // loaded.
                loadMore(adapter.getSectionCount());
            }

        });
    }

    /**
     * Creates the adapter used within this view
     * @return created adapter
     */
    public abstract SectionCountAdapter createAdapter();

    /**
     * Called when more items should be loaded
     * @param alreadyLoaded number of already loaded items
     */
    public abstract void loadMore(int alreadyLoaded);

    /**
     * Gets the adapter for this view
     * @return the adapter
     */
    public SectionCountAdapter getAdapter() {
        return adapter;
    }

    /**
     * Gets the helper used for endless loading
     */
    public Endless getEndless() {
        return endless;
    }

    /**
     * Gets the recycler instance
     * @return the recycler view
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Sets the header title for this view.
     * @param resId resourceId of the string to use
     */
    public void setTitle(int resId) {
        title.setText(getResources().getString(resId));
    }

}
