package com.tordetor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordetor.android.BackendTestBase;
import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.activity.MainActivity;
import com.tordetor.android.view.OfferItemView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J14: the home screen's stories preview, latest offers and points, its refresh and its "more" links. */
public class HomeTest extends BackendTestBase {

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static long requests(String part) {
        return backend.requestLog().stream().filter(r -> r.contains(part)).count();
    }

    @Test
    public void homeShowsStoriesOffersAndPointsRefreshesAndLeadsToMore() throws Exception {
        storeLogin("anna@acme.example");
        MainActivity main = launch(MainActivity.class, null);
        await(((TordetorApplication) RuntimeEnvironment.getApplication())::isInitialized);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        RecyclerView list = home.getView().findViewById(R.id.nested_list_recycler_vertical);
        // stories, refer button, offers title, 4 offers, more jobs
        await(() -> list.getAdapter().getItemCount() == 8);
        assertEquals("120", ((TextView) home.getView().findViewById(R.id.nested_list_points_text)).getText().toString());
        assertEquals("Senior Java Developer", ((TextView) row(list, 3).findViewById(R.id.interesting_offer_title)).getText().toString());
        assertTrue(row(list, 6) instanceof OfferItemView);

        RecyclerView stories = row(list, 0).findViewById(R.id.horizontal_recycler);
        assertEquals(4, stories.getAdapter().getItemCount()); // three stories and the "more" tile
        assertEquals("Meet the sales team", ((TextView) row(stories, 2).findViewById(R.id.story_title)).getText().toString());

        long storyFetches = requests("/storieslqb"), offerFetches = requests("/jobs/search");
        home.onRefresh();
        await(() -> requests("/storieslqb") > storyFetches && requests("/jobs/search") > offerFetches);
        await(() -> list.getAdapter().getItemCount() == 8);

        row(stories, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof StoryListFragment);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        RecyclerView again = home.getView().findViewById(R.id.nested_list_recycler_vertical);
        await(() -> again.getAdapter().getItemCount() == 8);
        row(again, 7).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof OfferListFragment);
    }
}
