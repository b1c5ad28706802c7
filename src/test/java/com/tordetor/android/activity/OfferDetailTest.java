/*
 * Opens an offer from a list on the main screen, checks its detail screen against the backend's
 * data, and follows the apply button into the internal application screen's web view. The helpers
 * chain together. open finds the row by its title and builds the detail activity from the intent
 * the click started, apply does the same for the application screen, and loaded waits for the URL
 * the web view was given. The last test also calls the web view's client directly, to check which
 * URLs leave the screen open and which finish it.
 */
package com.tordetor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tordetor.android.BackendTestBase;
import com.tordetor.android.R;

import org.junit.Test;

import java.util.Map;

/** J16: an offer's details from the API; J17: applying to it internally in the web view. */
public class OfferDetailTest extends BackendTestBase {

    /** Taps the offer with this title on the main screen's current list. */
    private static OfferDetailActivity open(String email, int menuEntry, String title) throws Exception {
        MainActivity main = startMain(email);
        main.navigateTo(menuEntry);
        idle();
        Fragment screen = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // Home shows its offers in a nested vertical list while the other entries use a plain
        // list, so the recycler id depends on the menu entry.
        RecyclerView list = screen.getView().findViewById(menuEntry == R.id.menu_home
                ? R.id.nested_list_recycler_vertical : R.id.list_recycler);
        // A one-element array, because the lambda may only capture effectively final locals; it
        // carries the found row out of the await.
        View[] row = new View[1];
        await(() -> {
            // Scrolls to each position in turn because the recycler binds holders only near what
            // is on screen, and an unbound position has no holder and is skipped. The loop stops
            // at the first exact title match, and await repeats the whole scan until the list has
            // loaded that offer.
            for (int i = 0; i < list.getAdapter().getItemCount() && row[0] == null; i++) {
                list.scrollToPosition(i);
                idle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                TextView name = holder == null ? null : holder.itemView.findViewById(R.id.interesting_offer_title);
                // contentEquals compares the expected String with the TextView's CharSequence,
                // which need not be a String.
                row[0] = name != null && title.contentEquals(name.getText()) ? holder.itemView : null;
            }
            return row[0] != null;
        });
        row[0].performClick();
        // The row click only records the started intent; the detail activity is built from it
        // here.
        return launch(OfferDetailActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** Presses apply on the details and returns the application screen with its web view. */
    private static InternalJobApplicationActivity apply(OfferDetailActivity detail) throws Exception {
        View apply = detail.findViewById(R.id.offer_detail_apply);
        // The apply button may appear only after the details load, so the click waits until it is
        // shown.
        await(apply::isShown);
        apply.performClick();
        return launch(InternalJobApplicationActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    private static String loaded(InternalJobApplicationActivity screen) throws Exception {
        WebView web = screen.findViewById(R.id.internal_job_application_webview);
        // The URL is read only once the web view has recorded one, because the screen may load it
        // after other work has finished.
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void tappedOfferShowsItsDetailsFromTheApiAndCountsTheView() throws Exception {
        OfferDetailActivity detail = open("anna@acme.example", R.id.menu_home, "Senior Java Developer");
        // Waits until the backend has counted exactly one view of the offer, which opening the
        // details causes.
        await(() -> backend.offerViews(1001) == 1);
        assertEquals("Senior Java Developer", text(detail, R.id.offer_detail_title));
        assertEquals("1000 EUR", text(detail, R.id.offer_detail_reward));
        assertEquals("Berlin", text(detail, R.id.offer_detail_locations));
        assertEquals("Engineering", text(detail, R.id.offer_detail_departments));
        // trim drops leading and trailing whitespace, so only the description's words are
        // compared.
        assertEquals("Join Acme as Senior Java Developer.", text(detail, R.id.offer_detail_description).trim());
        assertEquals("Hanna Vogel", text(detail, R.id.offer_detail_contact_name));
        assertTrue(detail.findViewById(R.id.offer_detail_refer).isShown());
    }

    /** J17: an internal-only offer's own apply link. */
    @Test
    public void internalOfferLoadsItsApplyLink() throws Exception {
        OfferDetailActivity detail = open("ben@acme.example", R.id.menu_new_offers, "HR Business Partner");
        // For this internal-only offer the refer button stays hidden, unlike in the first test.
        assertFalse(detail.findViewById(R.id.offer_detail_refer).isShown());
        InternalJobApplicationActivity application = apply(detail);
        assertEquals("https://acme.jobportal.example/internal/apply/_e_102_1005", loaded(application));
    }

    /** J17: with internal mobility any offer applies through a token login, and ends on its jobs page. */
    @Test
    public void otherOfferLogsInWithARefreshTokenAndFinishesOnItsJobPage() throws Exception {
        OfferDetailActivity detail = open("carl@acme.example", R.id.menu_home, "Android Developer");
        InternalJobApplicationActivity application = apply(detail);
        String url = loaded(application);
        // The refresh token may be any non-empty run without an ampersand. What must match exactly
        // is the redirect to the offer's internal talent page.
        assertTrue(url, url.matches("https://acme\\.jobportal\\.example/app/welcome/token-login\\?refreshToken=[^&]+"
                + "&redirect=/app/talent/internal/1002"));

        WebView web = application.findViewById(R.id.internal_job_application_webview);
        // false means the web view loads the URL itself. The talent page leaves the screen open,
        // while the employee jobs page is taken over by the client and finishes the activity.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://acme.jobportal.example/app/talent/internal/1002")));
        assertFalse(application.isFinishing());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://acme.jobportal.example/app/employee/jobs/1002")));
        assertTrue(application.isFinishing());
    }

    /**
     * A main-frame GET with no gesture and no headers, so the client decides on the URL alone.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
