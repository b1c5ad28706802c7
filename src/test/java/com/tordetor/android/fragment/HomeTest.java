/*
 * Drives the home screen against the test backend. Each test starts the main activity for a
 * fixture user and waits for the vertical list to reach its fixed row count before reading rows,
 * refreshing or following links. The `row` helper scrolls before it looks a holder up. The
 * `requests` helper counts backend log lines, so a wait can compare against a count taken before
 * an action. The internal-story test edits fixture data before `startMain`, because the app
 * fetches what it shows as it starts.
 */
package com.tordetor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.navigation.NavigationView;
import com.tordetor.android.BackendTestBase;
import com.tordetor.android.R;
import com.tordetor.android.activity.MainActivity;
import com.tordetor.android.view.OfferItemView;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

/** J14: the home screen's stories preview, latest offers and points, its refresh and its "more" links. */
public class HomeTest extends BackendTestBase {

    /**
     * Scrolls the position into view and idles so its holder is bound;
     * `findViewHolderForAdapterPosition` finds no holder for a row that is not laid out, and
     * `.itemView` would then throw.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts logged backend requests containing the given part; the log only grows, so a count
     * taken before an action and compared after it shows whether the action sent a new request.
     */
    private static long requests(String part) {
        return backend.requestLog().stream().filter(r -> r.contains(part)).count();
    }

    @Test
    public void homeShowsStoriesOffersAndPointsRefreshesAndLeadsToMore() throws Exception {
        MainActivity main = startMain("anna@acme.example");
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        RecyclerView list = home.getView().findViewById(R.id.nested_list_recycler_vertical);
        // stories, refer button, offers title, 4 offers, more jobs
        await(() -> list.getAdapter().getItemCount() == 8);
        // The points text sits in the fragment's own view, outside the list, and comes from the
        // fixture user's data.
        assertEquals("120", ((TextView) home.getView().findViewById(R.id.nested_list_points_text)).getText().toString());
        assertEquals("Senior Java Developer", ((TextView) row(list, 3).findViewById(R.id.interesting_offer_title)).getText().toString());
        // Positions are 0 stories, 1 refer, 2 offers title, 3 to 6 offers, 7 more jobs; 6 is the
        // last offer.
        assertTrue(row(list, 6) instanceof OfferItemView);

        // The stories row nests its own horizontal RecyclerView, so the same `row` helper scrolls
        // within it.
        RecyclerView stories = row(list, 0).findViewById(R.id.horizontal_recycler);
        assertEquals(4, stories.getAdapter().getItemCount()); // three stories and the "more" tile
        assertEquals("Meet the sales team", ((TextView) row(stories, 2).findViewById(R.id.story_title)).getText().toString());

        // Counts are taken before the refresh, so the wait below passes only once both stories and
        // offers were fetched again.
        long storyFetches = requests("/storieslqb"), offerFetches = requests("/jobs/search");
        home.onRefresh();
        await(() -> requests("/storieslqb") > storyFetches && requests("/jobs/search") > offerFetches);
        // The list is filled again after the refresh; waiting for eight rows keeps the clicks
        // below off a half-filled adapter.
        await(() -> list.getAdapter().getItemCount() == 8);

        // Position 3 of the stories list is the "more" tile, after the three stories.
        row(stories, 3).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof StoryListFragment);
        main.onBackPressed();
        idle();
        // Going back recreates Home's view, so the fragment and its list are looked up again
        // instead of reusing the old references.
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        RecyclerView again = home.getView().findViewById(R.id.nested_list_recycler_vertical);
        await(() -> again.getAdapter().getItemCount() == 8);
        // Row 7 is the "more jobs" row at the end of the list.
        row(again, 7).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof OfferListFragment);
    }

    /** J14: an internal story opens through a token login that redirects to its whole link, its own query too. */
    @Test
    public void internalStoryOpensThroughATokenLoginToItsWholeLink() throws Exception {
        // The link carries its own query, so the test shows that query survives whole inside the
        // redirect parameter rather than mixing with the login URL's query.
        String link = "https://acme.careerhub.example/s/2?lang=de&from=app";
        ((ObjectNode) data("tenants").get(0).get("stories").get(1)).put("internalOnly", true).put("externalLink", link);
        MainActivity main = startMain("carl@acme.example");
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment);
        RecyclerView list = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(R.id.nested_list_recycler_vertical);
        await(() -> list.getAdapter().getItemCount() == 8);
        // Story 1 of the horizontal list is the second fixture story, the one marked internal-only
        // above.
        row(row(list, 0).findViewById(R.id.horizontal_recycler), 1).performClick();
        // `awaitStarted` yields the intent the activity started; its data is the token-login URL.
        Uri tab = awaitStarted(main).getData();
        assertTrue(tab.toString().startsWith("https://acme.referrals.example/app/welcome/token-login?refreshToken="));
        // `getQueryParameter` decodes the value, so equality shows the whole link, query included,
        // was encoded into the one redirect parameter.
        assertEquals(link, tab.getQueryParameter("redirect"));
    }

    /** J13: a tenant with no stories or offers gets Home's empty state. */
    @Test
    public void homeOfATenantWithNothingToShowEndsInItsEmptyState() throws Exception {
        ShadowChoreographer.setPaused(true); // a spinner left turning fails, not hangs
        MainActivity main = startMain("dora@globex.example");
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment);
        View home = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
        // The retry view showing marks the end of loading; the text beside it tells the empty
        // state from an error.
        await(home.findViewById(R.id.loading_retry)::isShown);
        assertEquals(main.getString(R.string.home_error_empty), ((TextView) home.findViewById(R.id.loading_text)).getText().toString());
        // With no stories the drawer hides its stories entry as well.
        assertFalse(((NavigationView) main.findViewById(R.id.main_navigation_view)).getMenu().findItem(R.id.menu_stories).isVisible());
    }
}
