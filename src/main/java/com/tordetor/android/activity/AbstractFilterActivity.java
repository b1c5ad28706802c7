/*
 * Base screen that shows a checkable list of ids, lets the user narrow it with a search field, and
 * hands the choice back as an int array extra named "selected". Subclasses supply the title, the
 * search hint, and either (id, label) pairs or location items. An instance of
 * LocationFilterActivity gets a LocationsFilterAdapter with a select-all checkbox; any other
 * subclass gets a FilterCheckboxAdapter with a clear button. onCreate binds views and then builds
 * the toolbar, the list and its adapter, the controls and the apply button, in that order. The
 * static expanded parent position, written on apply, is how one location screen reopens the parent
 * that an earlier one left expanded.
 */
package com.tordetor.android.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.core.view.ViewCompat;

import com.tordetor.android.R;
import com.tordetor.android.adapter.FilterCheckboxAdapter;
import com.tordetor.android.adapter.FilterSelectionListener;
import com.tordetor.android.adapter.LocationsFilterAdapter;
import com.tordetor.android.model.locations.Item;
import com.tordetor.android.util.StartupFinishedEvent;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractFilterActivity extends TordetorBaseActivity implements FilterSelectionListener {

    /**
     * Built in setupList only for LocationFilterActivity and null otherwise, so each use sits
     * behind the same instanceof check.
     */
    private LocationsFilterAdapter locationsAdapter;
    /**
     * Built in setupList only for the non-location subclasses; null for LocationFilterActivity.
     */
    private FilterCheckboxAdapter pairAdapter;
    /**
     * Assigned in onCreateOptionsMenu; onToolbarClicked depends on that having run.
     */
    private SearchView searchView;
    /**
     * True while a query is shown or after the toolbar is tapped; handed to setAllSelected so the
     * adapter knows a search is in progress.
     */
    private boolean searchActive = false;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.filter_list)
    RecyclerView list;
    @BindView(R.id.filter_heading)
    TextView heading;
    @BindView(R.id.location_filter_heading)
    TextView locationFilterHeading;
    @BindView(R.id.filter_clear_button)
    ImageButton clearButton;
    @BindView(R.id.filter_apply_button)
    AppCompatButton applyButton;
    @BindView(R.id.select_all_checkbox)
    CheckBox selectAllCheckbox;
    @BindView(R.id.filter_heading_holder)
    LinearLayout filterHolder;

    protected abstract int getTitleRes();

    protected abstract List<Pair<Integer, String>> getItems();

    protected abstract ArrayList<Item> getLocationItems();

    protected abstract int getSearchHintRes();

    /**
     * Called back by the locations adapter when its selection becomes all or not all. The listener
     * is detached around setChecked so that this programmatic change does not reach
     * onSelectAllChanged, which would select or clear every item again.
     */
    private void onAllSelectedChanged(boolean checked) {
        detachSelectAllListener();
        selectAllCheckbox.setChecked(checked);
        attachSelectAllListener();
        locationsAdapter.tintCheckBox(this, selectAllCheckbox, selectAllCheckbox.isChecked());
    }

    void attachSelectAllListener() {
        selectAllCheckbox.setOnCheckedChangeListener(this::onSelectAllChanged);
    }

    void detachSelectAllListener() {
        selectAllCheckbox.setOnCheckedChangeListener(null);
    }

    /**
     * Runs only on the user's own toggle, because onAllSelectedChanged detaches this listener
     * while it syncs the box.
     */
    private void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        locationsAdapter.setAllSelected(isChecked, searchActive);
        locationsAdapter.tintCheckBox(this, selectAllCheckbox, selectAllCheckbox.isChecked());
    }

    /**
     * Tapping anywhere on the toolbar expands the search field; the location list is reset to its
     * full items first.
     */
    private void onToolbarClicked(View ignored) {
        searchView.setIconified(false);
        if(this instanceof LocationFilterActivity) {
            this.locationsAdapter.resetItems();
        }
        searchActive = true;
    }

    /**
     * Clears the filter through applyQuery(null); returning false lets SearchView go on with its
     * default close handling.
     */
    private boolean onSearchClosed() {
        searchActive = false;
        applyQuery(null);
        return false;
    }

    /**
     * Writes the result but does not finish. An empty selection and a full selection are both sent
     * as an empty array, meaning no restriction: with 5 items, choosing all 5 sends {}, and
     * choosing ids 3 and 7 sends {3, 7}.
     */
    private void returnSelection() {
        Intent intent = new Intent();
        if(this instanceof LocationFilterActivity) {
            Set<Integer> ids = locationsAdapter.getSelectedIds();
            // Remember which parent is expanded so it can be reopened later
            for (int i = 0; i <= this.getLocationItems().size(); i++) {
                // findViewHolderForAdapterPosition returns null for positions that are not laid
                // out, so only on-screen parents are checked, and the last expanded one found
                // wins.
                if (this.list.findViewHolderForAdapterPosition(i) instanceof LocationsFilterAdapter.ParentViewHolder) {
                    LocationsFilterAdapter.ParentViewHolder holder = (LocationsFilterAdapter.ParentViewHolder) this.list.findViewHolderForAdapterPosition(i);

                    if (holder != null && holder.item.isExpanded()) {
                        // Static, so the value outlives this activity and is read by the layout
                        // listener in the next instance's setupList.
                        LocationsFilterAdapter.expandedParentPosition = i;
                    }
                }
            }

            if (ids.size() == 0 || ids.size() == getItems().size()) {
                intent.putExtra("selected", new int[]{});
            } else {
                intent.putExtra("selected", Ints.toArray(ids));
            }
        } else {
            Set<Integer> ids = pairAdapter.getSelectedIds();
            if (ids.size() == 0 || ids.size() == getItems().size()) {
                intent.putExtra("selected", new int[]{});
            } else {
                intent.putExtra("selected", Ints.toArray(ids));
            }
        }
        // Only the apply path sets a result; leaving by up or back gives the caller
        // RESULT_CANCELED with no data.
        setResult(RESULT_OK, intent);
    }

    /**
     * A null query, from onSearchClosed, clears the filter. Scrolling to the top keeps the first
     * matches in view after the list shrinks.
     */
    private void applyQuery(String query) {
        if(this instanceof LocationFilterActivity) {
            locationsAdapter.filterByCity(query);
        } else {
            pairAdapter.filter(query);
        }
        list.scrollToPosition(0);
    }

    /**
     * Decodes the result for the calling screen. A null intent, as with a cancelled result, or a
     * missing extra gives an empty set and also resets the remembered expanded position to 0.
     * Duplicate ids in the array collapse into one.
     */
    public static Set<Integer> parseSelected(Intent intent) {
        if (intent == null || !intent.hasExtra("selected")) {
            LocationsFilterAdapter.expandedParentPosition = 0;
            return Sets.newHashSet();
        }
        int[] ids = intent.getIntArrayExtra("selected");
        return Sets.newHashSet(Ints.asList(ids));
    }

    /**
     * The null checks hold only because onCreate runs setupList first.
     */
    private void setupApplyButton() {
        if(this instanceof LocationFilterActivity) {
            Preconditions.checkNotNull(locationsAdapter);
        } else {
            Preconditions.checkNotNull(pairAdapter);
        }
        tintButton(applyButton);
        applyButton.setOnClickListener(this::onApplyClicked);
    }

    /**
     * The clear button starts visible only if the incoming selection is non-empty;
     * onSelectionChanged keeps it in step after that.
     */
    private void setupFilterControls() {
        if(this instanceof LocationFilterActivity) {
            Preconditions.checkNotNull(locationsAdapter);
            selectAllCheckbox.setVisibility(View.VISIBLE);
            attachSelectAllListener();
        } else {
            Preconditions.checkNotNull(pairAdapter);
            selectAllCheckbox.setVisibility(View.GONE);
            clearButton.setVisibility(pairAdapter.getSelectedIds().size() > 0 ? View.VISIBLE : View.GONE);
            clearButton.setOnClickListener(this::onClearClicked);
        }
    }

    /**
     * Reads the caller's "selected" array. A missing array, or one whose length equals the item
     * count, becomes an empty set: with 4 items, {1,2,3,4} gives {} and {2} gives {2}. Only the
     * length is compared, not the ids.
     */
    private void setupList() {
        heading.setText(getTitleRes());
        locationFilterHeading.setVisibility(View.GONE);
        int[] ids = getIntent().getIntArrayExtra("selected");

        if(this instanceof LocationFilterActivity) {
            heading.setVisibility(View.GONE);
            locationFilterHeading.setVisibility(View.VISIBLE);
            locationFilterHeading.setText(getTitleRes());
            locationFilterHeading.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.all_locations_color));
            ArrayList<Item> itemList = getLocationItems();
            Set<Integer> selected = ids == null || ids.length == itemList.size() ? Sets.newHashSet() : Sets.newHashSet(Ints.asList(ids));
            locationsAdapter = new LocationsFilterAdapter(application, getLocationItems(), selected, this::onAllSelectedChanged);
            locationsAdapter.setSelectionListener(this);
            locationsAdapter.tintCheckBox(this, selectAllCheckbox, selectAllCheckbox.isChecked());
            list.setAdapter(locationsAdapter);

            // Reopen the previously expanded parent once the list is laid out
            list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on the first call, so the parent is reopened once and not again on
                    // the relayout that every filter or expand causes.
                    AbstractFilterActivity.this.list.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    LocationsFilterAdapter.ParentViewHolder expandedHolder = (LocationsFilterAdapter.ParentViewHolder) AbstractFilterActivity.this.list.findViewHolderForAdapterPosition(LocationsFilterAdapter.expandedParentPosition);
                    if (expandedHolder != null) {
                        expandedHolder.expandChildren();
                    }
                }
            });

        } else {
            List<Pair<Integer, String>> itemList = getItems();
            Set<Integer> selected = ids == null || ids.length == itemList.size() ? Sets.newHashSet() : Sets.newHashSet(Ints.asList(ids));
            pairAdapter = new FilterCheckboxAdapter(application, itemList, selected);
            pairAdapter.setFilterListener(this);
            list.setAdapter(pairAdapter);
        }
        // Set after the adapter in both branches; the list is drawn only once both are present.
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setHasFixedSize(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ButterKnife.bind(this);
        setupToolbar();
        setupList();
        setupFilterControls();
        setupApplyButton();
    }

    /**
     * The title shows the search hint, and tapping the toolbar opens the search field through
     * onToolbarClicked.
     */
    private void setupToolbar() {
        toolbar.setTitleTextAppearance(this, R.style.App_TextView_FilterTitle);
        toolbar.setOnClickListener(this::onToolbarClicked);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Preconditions.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_up_grey);
        actionBar.setTitle(getSearchHintRes());
    }

    /**
     * Protected so subclasses can give other buttons the tenant's branding color.
     */
    protected void tintButton(Button button) {
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(application.getTenant().getBrandingColorInt()));
    }

    private void onApplyClicked(View ignored) {
        returnSelection();
        finish();
    }

    /**
     * Only wired up for the non-location subclasses, which is why it can use pairAdapter directly.
     */
    private void onClearClicked(View view) {
        pairAdapter.selectAll(false);
        clearButton.setVisibility(View.GONE);
    }

    @Override
    public void onSelectionChanged(boolean hasSelection) {
        if(this instanceof LocationFilterActivity) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(hasSelection ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text ends the search and shows the heading holder with select-all again;
                // any text hides it. Each keystroke filters the list.
                if(TextUtils.isEmpty(newText)) {
                    searchActive = false;
                    filterHolder.setVisibility(View.VISIBLE);
                } else {
                    searchActive = true;
                    filterHolder.setVisibility(View.GONE);
                }

                applyQuery(newText);
                return false;
            }
        });
        searchView.setOnCloseListener(this::onSearchClosed);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes without a result, just like back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Carries the Subscribe annotation so EventBus delivers the event here on the main thread; it
     * adds nothing to the base handler.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartupFinishedEvent event) {
        super.onEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
