/*
 * Shows the stories as a paged list by filling the list hooks of AbstractListFragment: a
 * StoryAdapter that reports clicks back to this fragment, a leading spacing decoration, and a
 * fetchPage that requests one page at a given offset. Each loaded page reaches the adapter through
 * the PageCallback subclass created for that request, which either replaces or appends stories.
 * Clicks then come back into onStoryDetailsClicked and onStoryShareClicked, which open links in a
 * custom tab or hand sharing to the inherited shareStory.
 */
package com.tordetor.android.fragment;

import android.net.Uri;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.tordetor.android.R;
import com.tordetor.android.adapter.OfferAdapter;
import com.tordetor.android.adapter.StoryAdapter;
import com.tordetor.android.adapter.StoryClickListener;
import com.tordetor.android.decoration.LeadingSpacingDecoration;
import com.tordetor.android.model.Story;
import com.tordetor.android.model.StoryList;
import com.tordetor.android.model.local.PagedList;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.util.CustomTabHelper;

public class StoryListFragment extends AbstractListFragment<StoryList> implements StoryClickListener {

    @Override
    protected int getEmptyMessageResId() {
        return R.string.stories_error_empty;
    }

    /**
     * Returns true whatever has been loaded, so this override never marks the list as finished.
     */
    @Override
    protected boolean hasMorePages() {
        return true;
    }

    @Override
    protected int getTitleRes() {
        return R.string.stories_title;
    }

    /**
     * Registers this fragment as the click listener before handing the adapter to the base class,
     * so story clicks land in the two callbacks below.
     */
    @Override
    protected OfferAdapter createAdapter() {
        final StoryAdapter storyAdapter = new StoryAdapter();
        storyAdapter.setStoryClickListener(this);
        return storyAdapter;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new LeadingSpacingDecoration();
    }

    @Override
    protected retrofit2.Call<StoryList> fetchPage(int offset) {
        // Each request carries its own offset into PageCallback. The casts to StoryAdapter
        // hold because createAdapter always returns a StoryAdapter.
        return remoteService.fetchStoriesInFragment(this, application.getTenant().getId(), offset, new PageCallback(offset) {
            @Override
            void replaceItems(OfferAdapter adapter, StoryList list) {
                ((StoryAdapter)adapter).setStories(list.getList());
            }

            @Override
            void appendItems(OfferAdapter adapter, StoryList list) {
                ((StoryAdapter)adapter).addStories(list.getList());
            }

            // Delegates to the inherited wrapPagedList helper to expose the response as a
            // PagedList for the base class's paging.
            @Override
            PagedList extractPagedList(StoryList list) {
                return wrapPagedList(list);
            }
        });
    }

    /**
     * The branding color is read once up front and used for the custom tab in either branch.
     */
    @Override
    public void onStoryDetailsClicked(Story story) {
        final int brandingColor = application.getTenant().getBrandingColorInt();

        if (story.isInternalOnly()) {
            // internal stories are opened through a token login that redirects to the story link
            remoteService.fetchRefreshToken(getActivity(), new Callback<String>() {
                @Override
                public void onSuccess(String refreshToken) {
                    // The placeholders are filled with the tenant shortname, the token from the
                    // response body and the story's external link, the last two URL-encoded as
                    // query values. The tab opens only after the token request succeeds.
                    final String url = "https://{{tenantShortname}}.careerhub.example/app/welcome/token-login?refreshToken={{refreshToken}}&redirect={{destinationUrl}}"
                            .replace("{{tenantShortname}}", application.getTenant().getShortname())
                            .replace("{{refreshToken}}", Uri.encode(refreshToken))
                            .replace("{{destinationUrl}}", Uri.encode(story.getExternalLink()));
                    CustomTabHelper.openUrl(getContext(), url, brandingColor);
                }

                // When the token request fails, no tab opens and the toast text comes from
                // Error.getLocalizedErrorMessage, which falls back to the generic undefined-error
                // string.
                @Override
                public void onError(com.tordetor.android.model.Error error) {
                    Toast.makeText(getContext(), error.getLocalizedErrorMessage(getContext()), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onComplete() {

                }
            });
        }
        else {
            // Public stories skip the token step and open their external link directly.
            CustomTabHelper.openUrl(getContext(), story.getExternalLink(), brandingColor);
        }
    }

    /**
     * Internal-only stories cannot be shared, and the click is ignored without feedback.
     */
    @Override
    public void onStoryShareClicked(Story story) {
        if (!story.isInternalOnly())
            shareStory(story.getId());
    }

    /**
     * Empty and without a super call, so this fragment puts no items into the options menu,
     * including any the base class would add.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { }

}
