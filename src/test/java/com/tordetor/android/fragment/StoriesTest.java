/*
 * Runs the stories screen of MainActivity against the in-memory backend. Each test goes through
 * stories(), which stores a login, opens MainActivity on the stories menu item and waits until the
 * first page is bound. The test then scrolls, clicks or shares, and checks the intents the
 * activity started and what the backend logged or now stores. stories() sets the shared main
 * field, so story() and every assertion that reads main must come after it.
 */
package com.tordetor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.tordetor.android.BackendTestBase;
import com.tordetor.android.R;
import com.tordetor.android.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** J20-J22: the stories list, page by page, opening a story and sharing one. */
public class StoriesTest extends BackendTestBase {

    /**
     * Set only by stories(), so it stays null in any test that reads it before calling that
     * helper.
     */
    private MainActivity main;

    /** The signed-in user's stories screen, opened from the menu, with its first page. */
    private RecyclerView stories(String user) throws Exception {
        storeLogin(user);
        main = launch(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication(), R.id.menu_stories));
        RecyclerView list = main.findViewById(R.id.list_recycler);
        // The first page holds ten items, the same pageSize=10 that the next-page request carries.
        // Returning earlier would leave later positions unbound and make story() wait on an empty
        // adapter.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        return list;
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition gives null for a position that has
     * not been laid out. It then waits until a holder exists before the second lookup, whose
     * itemView is returned.
     */
    private static View story(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** J20: scrolling to the end asks for the next page from where the list ends. */
    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        RecyclerView list = stories("anna@acme.example");
        StoryListFragment screen = (StoryListFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // Position 9 is the last item of the ten-item first page, so reaching it is what asks for
        // more. The request must start at offset 10, the count already loaded.
        story(list, 9);
        // The adapter must grow to 11, one past the first page, before the request log is checked.
        await(() -> screen.adapter.getItemCount() == 11);
        assertTrue(backend.requestLog().contains("GET /acme/api/v1/tenants/1/storieslqb?status=published&pageSize=10&offset=10"));
        // Position 4 is the story that the next test opens through a token login, so it must show
        // the internal-only marker.
        assertEquals(View.VISIBLE, story(list, 4).findViewById(R.id.story_internal_only_indicator).getVisibility());
    }

    /**
     * J21: an internal story opens through a token login that redirects to its whole link, its own
     * query too; another story opens its own link.
     */
    @Test
    public void internalStoryOpensThroughATokenLoginOtherStoriesTheirLink() throws Exception {
        // This link carries its own query with an ampersand. It can only come back whole from the
        // redirect parameter if the app encodes it, because getQueryParameter decodes the value it
        // returns.
        String ownQuery = "https://acme.careerhub.example/s/7?lang=de&from=app";
        ((ObjectNode) data("tenants").get(0).get("stories").get(6)).put("externalLink", ownQuery);
        RecyclerView list = stories("anna@acme.example");
        story(list, 4).performClick();
        Intent tab = awaitStarted(main);
        assertTrue(tab.getDataString().startsWith("https://acme.careerhub.example/app/welcome/token-login?refreshToken="));
        // Adapter positions follow the data order here: position 4 redirects to the fifth story's
        // link and position 0 opens the first. That is why the link set on data index 6 is the one
        // position 6 must produce.
        assertEquals("https://acme.careerhub.example/s/5", tab.getData().getQueryParameter("redirect"));
        // Lets pending main-looper work from the previous click finish before the next click, so
        // each wait sees the intent of its own click.
        idle();
        story(list, 6).performClick();
        assertEquals(ownQuery, awaitStarted(main).getData().getQueryParameter("redirect"));
        idle();
        story(list, 0).performClick();
        // Position 0 is not internal, so its link is started directly, with no token-login page in
        // front of it.
        assertEquals("https://acme.careerhub.example/s/1", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** J22: the story's share button fetches a referral link in the user's locale for the share sheet. */
    @Test
    public void sharedStoryGoesToTheShareSheet() throws Exception {
        // backend.user returns a deep copy, so this count is a snapshot. The user is fetched again
        // after the click to see the new share.
        int shared = backend.user("ben@acme.example").path("shares").size();
        story(stories("ben@acme.example"), 0).findViewById(R.id.story_share).performClick();
        IntentForResult chooser = shareSheet(main);
        // The share sheet is a chooser that wraps the send intent in EXTRA_INTENT, and the link
        // travels in that inner intent's EXTRA_TEXT.
        String link = ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        com.fasterxml.jackson.databind.JsonNode shares = backend.user("ben@acme.example").path("shares");
        assertEquals(shared + 1, shares.size());
        // The new share is appended at index shared, the old count. Its stored link must be
        // exactly the text handed to the sheet.
        assertEquals(link, shares.get(shared).path("publicJobShare").asText());
        assertEquals("A day in our Berlin office", shares.get(shared).path("name").asText());
    }
}
