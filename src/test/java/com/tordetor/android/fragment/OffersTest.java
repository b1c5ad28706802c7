/*
 * Tests the offer list reached from the drawer. `openOffers` sets the shared fields `main`,
 * `offers` and `list`, which every helper reads, so each test calls it first. Position 0 of the
 * adapter is always the filter header and offers start at 1; so an item count of 26 means 25
 * offers. `filter` plays the start-for-result round trip by hand: it launches the filter screen
 * with the recorded intent and lets the lambda pick. It then applies, feeds the result back to
 * `main`, and waits for a new search request and a bound offer row.
 */
package com.tordetor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.tordetor.android.BackendTestBase;
import com.tordetor.android.R;
import com.tordetor.android.activity.CompanyFilterActivity;
import com.tordetor.android.activity.LocationFilterActivity;
import com.tordetor.android.activity.MainActivity;
import com.tordetor.android.adapter.LocationsFilterAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** J15: the offers page by page, their search and their filters. */
public class OffersTest extends BackendTestBase {

    /**
     * Set by `openOffers`; JUnit makes a new instance for each test, so these fields never carry
     * over between tests.
     */
    private MainActivity main;
    private OfferListFragment offers;
    private RecyclerView list;

    private void openOffers(String email) throws Exception {
        main = startMain(email);
        main.navigateTo(R.id.menu_new_offers);
        idle();
        offers = (OfferListFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        list = offers.getView().findViewById(R.id.list_recycler);
        // Waiting for a title view at position 1 tells a loaded offer row from a loading or empty
        // row, which lack that view.
        awaitRow(1, R.id.interesting_offer_title);
    }

    private View row(int position) {
        list.scrollToPosition(position);
        idle();
        // Unlike Home's helper, a missing holder gives null here, so `await` can poll until the
        // row exists.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private void awaitRow(int position, int id) throws Exception {
        // `row` is called twice, scrolling and idling each time; the null check on the first call
        // guards the second.
        await(() -> row(position) != null && row(position).findViewById(id) != null);
    }

    /** The titles of the offers shown, after the filter header. */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Starts at 1 to skip the filter header; each `row` call scrolls, so every offer gets
        // bound in turn however long the list is.
        for (int i = 1; i < offers.adapter.getItemCount(); i++) {
            titles.add(((TextView) row(i).findViewById(R.id.interesting_offer_title)).getText().toString());
        }
        return titles;
    }

    /** Taps a filter of the header, lets the filter screen pick, and hands its result back. */
    private <T extends Activity> void filter(int label, Class<T> screen, java.util.function.Consumer<T> pick) throws Exception {
        // Search requests are counted before the click, so the wait below passes only on the
        // search the new filter causes.
        long searches = backend.requestLog().stream().filter(r -> r.contains("/jobs/search")).count();
        row(0).findViewById(label).performClick();
        // Robolectric records `startActivityForResult` instead of running it; the recorded intent
        // both launches the filter screen and is the key `receiveResult` matches the result to.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        T filter = launch(screen, request);
        pick.accept(filter);
        idle();
        filter.findViewById(R.id.filter_apply_button).performClick();
        ShadowActivity result = shadowOf(filter);
        // Hands the filter screen's result code and intent to `main` as if that screen had
        // finished, which makes the offers reload.
        shadowOf(main).receiveResult(request, result.getResultCode(), result.getResultIntent());
        await(() -> backend.requestLog().stream().filter(r -> r.contains("/jobs/search")).count() > searches);
        awaitRow(1, R.id.interesting_offer_title);
    }

    /** A city row of the location filter screen, by its title. */
    private static View cityRow(Activity screen, String title) {
        RecyclerView rows = screen.findViewById(R.id.filter_list);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Reads every position of the filter list, so it relies on all rows being laid out;
            // parent rows have no child title and are passed over by the null check.
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            TextView name = row.findViewById(R.id.item_child_title);
            if (name != null && title.contentEquals(name.getText())) {
                return row;
            }
        }
        // Null when no child row carries the given title.
        return null;
    }

    @Test
    public void scrollingLoadsEveryOfferOnce() throws Exception {
        openOffers("anna@acme.example");
        // the last row in view asks for the next page, which starts after the offers shown
        await(() -> row(offers.adapter.getItemCount() - 1) != null && offers.adapter.getItemCount() == 26);
        // `titles` reads every row after the header; a set of the same size as the list shows no
        // offer came twice across pages.
        List<String> titles = titles();
        assertEquals(25, titles.size());
        assertEquals(25, new HashSet<>(titles).size());
    }

    @Test
    public void searchNarrowsTheOffersInSpacedRowsAndOneWithoutMatchShowsTheEmptyState() throws Exception {
        openOffers("ben@acme.example");
        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        // Passing true submits the query, as pressing search on the keyboard would.
        search.setQuery("java", true);
        // Four rows are the header and the three Java offers listed next.
        await(() -> offers.adapter.getItemCount() == 4);
        assertEquals(List.of("Senior Java Developer", "Backend Engineer (Java)", "Java Team Lead"), titles());
        assertEquals(View.GONE, row(3).findViewById(R.id.interesting_offer_reward).getVisibility()); // Java Team Lead, internal only

        search.setQuery("manager", true); // six offers with a reward, in the rows that held the Java ones
        // Seven rows are the header and six offers.
        await(() -> offers.adapter.getItemCount() == 7);
        for (int i = 1; i < 7; i++) {
            assertEquals("row " + i, View.VISIBLE, row(i).findViewById(R.id.interesting_offer_reward).getVisibility());
        }
        // Expected spacing: one distance from the list's left edge and two between neighbouring
        // rows, one below the first row plus one above the second.
        int distance = main.getResources().getDimensionPixelSize(R.dimen.distance);
        View first = row(1), second = row(2);
        assertEquals(distance, first.getLeft());
        assertEquals(2 * distance, second.getTop() - first.getBottom());

        search.setQuery("astronaut", true);
        // With no match, position 1 holds a loading row with a text instead of an offer.
        awaitRow(1, R.id.loading_text);
        assertEquals(main.getString(R.string.offer_error_empty),
                ((TextView) row(1).findViewById(R.id.loading_text)).getText().toString());
    }

    @Test
    public void chosenLocationAndCompanyReloadTheOffers() throws Exception {
        openOffers("carl@acme.example");
        LocationsFilterAdapter.expandedParentPosition = 0; // the country open last time opens again: the first, Germany
        filter(R.id.filter_header_location, LocationFilterActivity.class,
                screen -> ((CheckBox) cityRow(screen, "Munich").findViewById(R.id.item_child_checkbox)).performClick());
        await(() -> offers.adapter.getItemCount() == 10); // the header and Munich's nine
        // The header label gains the number of chosen cities in parentheses.
        assertEquals(main.getString(R.string.filter_locations_title) + " (1)",
                ((TextView) row(0).findViewById(R.id.filter_header_location)).getText().toString());

        filter(R.id.filter_header_company, CompanyFilterActivity.class, screen -> {
            RecyclerView companies = screen.findViewById(R.id.filter_list);
            companies.findViewHolderForAdapterPosition(1).itemView.performClick(); // Acme Schweiz AG
        });
        // Both filters apply together, leaving the header and a single offer.
        await(() -> offers.adapter.getItemCount() == 2);
        assertEquals(List.of("Sales Manager DACH"), titles());
    }

    @Test
    public void locationFilterReturnsRealCitiesForACollapsedCountrysAllRowAndForSelectAllInSearchMode() throws Exception {
        openOffers("carl@acme.example");
        LocationsFilterAdapter.expandedParentPosition = 0; // Germany opens
        filter(R.id.filter_header_location, LocationFilterActivity.class, screen -> {
            ((CheckBox) cityRow(screen, "All Germany").findViewById(R.id.item_child_checkbox)).performClick();
            // Idles so the check is applied before the parent row is clicked to collapse the
            // country.
            idle();
            ((RecyclerView) screen.findViewById(R.id.filter_list)).findViewHolderForAdapterPosition(0).itemView.performClick(); // collapses Germany
        });
        // Berlin and Munich, without the "All" row's own id
        assertEquals(main.getString(R.string.filter_locations_title) + " (2)", text(row(0), R.id.filter_header_location));

        filter(R.id.filter_header_location, LocationFilterActivity.class, screen -> {
            idle();
            // A click on the toolbar opens the screen's search mode.
            screen.findViewById(R.id.toolbar).performClick(); // search mode, no query yet
            // In search mode with an empty query, select-all covers every city in the list.
            screen.findViewById(R.id.select_all_checkbox).performClick();
            idle();
            // Zurich too, though Switzerland (after Germany, its "All" row and two cities) is collapsed
            RecyclerView rows = screen.findViewById(R.id.filter_list);
            // Position 4 is Switzerland, after Germany at 0 and rows 1 to 3; its "(1)" counts
            // Zurich as chosen while the country stays collapsed.
            assertEquals("Switzerland (1)", text(rows.findViewHolderForAdapterPosition(4).itemView, R.id.item_parent_title));
        });
        // every city: no restriction
        assertEquals(main.getString(R.string.filter_locations_title), text(row(0), R.id.filter_header_location));
    }
}
