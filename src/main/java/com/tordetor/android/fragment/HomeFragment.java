/*
 * Builds the home screen on top of AbstractNestedListsFragment as two sections: a horizontal strip
 * of stories as the header and a preview of offers as the list. Each section loads only when the
 * tenant or the application allows it, and both have load-more turned off. Taps lead to other
 * screens, to sharing, or to a referral flow. A referral flow first fetches a refresh token and
 * starts the referral screen for a result, and onActivityResult then picks the follow-up from the
 * returned ReferralEvent. A reload also refreshes the notification presenter.
 */
package com.tordetor.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindDimen;

import com.tordetor.android.R;
import com.tordetor.android.activity.MainActivity;
import com.tordetor.android.activity.OfferDetailActivity;
import com.tordetor.android.activity.ReferSomeoneActivity;
import com.tordetor.android.activity.ReferSomeoneThankingActivity;
import com.tordetor.android.adapter.HeaderSectionAdapter;
import com.tordetor.android.adapter.HomeOfferAdapter;
import com.tordetor.android.adapter.HomeStoriesAdapter;
import com.tordetor.android.adapter.OfferActionListener;
import com.tordetor.android.adapter.SectionCountAdapter;
import com.tordetor.android.adapter.StoryClickListener;
import com.tordetor.android.model.Error;
import com.tordetor.android.model.Offer;
import com.tordetor.android.model.OfferList;
import com.tordetor.android.model.Story;
import com.tordetor.android.model.StoryList;
import com.tordetor.android.model.local.PagedList;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.util.CustomTabHelper;
import com.tordetor.android.util.ReferralEvent;

import retrofit2.Call;

import timber.log.Timber;

public class HomeFragment extends AbstractNestedListsFragment<StoryList, OfferList>
        implements StoryClickListener, OfferActionListener
{

    /**
     * Filled in pixels by HomeFragment_ViewBinding and used to work out the story strip's right
     * padding.
     */
    @BindDimen(R.dimen.story_item_width)
    int storyCardWidth;

    /**
     * Adds padding to only the right-hand side of the stories list.
     */
    private void adjustStoryPadding() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For example, a 1080-pixel-wide display and a 600-pixel card give (1080 - 600) / 2 = 240
        // pixels. That lets the last card be scrolled to the middle of the screen.
        int rightPadding = (metrics.widthPixels - storyCardWidth) / 2;
        // The other three paddings are read back, so they keep the values from the layout.
        ViewGroup recyclerView = horizontalItemView.getRecyclerView();
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
            rightPadding, recyclerView.getPaddingBottom());
    }

    @Override
    public void onOfferDetailsClicked(Offer offer) {
        startActivity(OfferDetailActivity.createIntent(getContext(), offer));
    }

    @Override
    protected SectionCountAdapter createHeaderAdapter() {
        // The cast in the more link requires the host activity to be a MainActivity. The link
        // switches it to the stories menu entry.
        HomeStoriesAdapter headerAdapter = new HomeStoriesAdapter(true);
        headerAdapter.setStoryClickListener(this);
        headerAdapter.setMoreClickListener(new HomeStoriesAdapter.MoreClickListener() {
            @Override
            public void onMoreClick() {
                ((MainActivity) getActivity()).navigateTo(R.id.menu_stories);
            }
        });
        return headerAdapter;
    }

    @Override
    protected HeaderSectionAdapter createListAdapter() {
        HomeOfferAdapter offerAdapter = new HomeOfferAdapter();
        offerAdapter.setOfferClickListener(this);
        // This cast has the same MainActivity requirement, and the more-jobs link opens the
        // new-offers entry.
        offerAdapter.setMoreJobsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).navigateTo(R.id.menu_new_offers);
            }
        });
        // A refresh token is fetched first. If fetching it fails its error is shown. Request code
        // 1613 is the one onActivityResult treats as a referral result, and a null offer id starts
        // a general referral.
        offerAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remoteService.fetchRefreshToken(getActivity(), new Callback<String>() {
                    @Override
                    public void onSuccess(String refreshToken) {
                        startActivityForResult(
                                ReferSomeoneActivity.createIntent(getActivity(), refreshToken, null),
                                1613
                        );
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Error error) {
                        Toast.makeText(getContext(), error.getLocalizedErrorMessage(getContext()), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        return offerAdapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A referral result is acted on only with RESULT_OK and non-null data, so a cancelled
        // referral does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1613) {
            if (data != null) {
                // The referral screen sends its chosen next step back as a ReferralEvent in the
                // action extra.
                ReferralEvent nextAction = (ReferralEvent) data.getSerializableExtra("action");

                switch (nextAction) {
                    case USER_CLOSED:
                        break;
                    case USER_CREATED_DIRECT_REFERRAL:
                        startActivity(ReferSomeoneThankingActivity.createIntent(getContext()));
                        break;
                    case USER_REQUESTED_JOB_REFERRAL:
                        // A job referral comes back with a share link, which is passed to
                        // shareReferral together with the fragment's name.
                        shareReferral(data.getStringExtra("referralShareLink"), "HomeFragment");
                        break;
                    default:
                        Timber.i("Unknown route to take after returning from referral process");
                }
            }
        }
        else if (requestCode == 1493) {
            startActivity(ReferSomeoneThankingActivity.createIntent(getContext()));
        }
        else if (requestCode == 1494) {
            notificationPresenter.refresh();
        }
    }

    @Override
    protected boolean shouldLoadHeader() {
        // The stories header loads only for tenants that have employee advocacy.
        return application.getTenant().hasEmployeeAdvocacy();
    }

    @Override
    protected boolean shouldLoadList() {
        return application.canShowOffers();
    }

    @Override
    protected Call<StoryList> loadHeaderPage(int offset) {
        // The offset goes to both the request and the callback. Because replace and append both
        // set the whole story list, the header shows the page just fetched.
        return remoteService.fetchStoriesInFragment(this, application.getTenant().getId(), offset,
                new PrimaryListCallback<StoryList>(getContext(), offset) {
                    @Override
                    void replaceItems(SectionCountAdapter adapter, StoryList result) {
                        ((HomeStoriesAdapter) adapter).setStories(result.getList());
                    }

                    @Override
                    void appendItems(SectionCountAdapter adapter, StoryList result) {
                        ((HomeStoriesAdapter) adapter).setStories(result.getList());
                    }

                    @Override
                    PagedList getPagedList(StoryList result) {
                        return wrapPagedList(result);
                    }
                }
        );
    }

    @Override
    protected Call<OfferList> loadListPage(int offset) {
        // The offset reaches only the callback. The request always fetches the first page of
        // offers, which fits with load-more being disabled.
        return remoteService.fetchOfferPreview(this, application.getTenant().getId(),
                new SecondaryListCallback<OfferList>(getContext(), offset) {
                    @Override
                    void replaceItems(SectionCountAdapter adapter, OfferList result) {
                        ((HomeOfferAdapter) adapter).setOffers(result.getList());
                    }

                    @Override
                    PagedList getPagedList(OfferList result) {
                        return wrapPagedList(result);
                    }

                    @Override
                    void appendItems(SectionCountAdapter adapter, OfferList result) {
                        ((HomeOfferAdapter) adapter).setOffers(result.getList());
                    }
                }
        );
    }

    /**
     * The base reload runs first, and then notifications are refreshed as well.
     */
    @Override
    protected void reload() {
        super.reload();
        notificationPresenter.refresh();
    }

    @Override
    public void onStoryDetailsClicked(final Story story) {
        // Declared final so the token callback can read it, and both branches use the same colour.
        final int brandingColor = application.getTenant().getBrandingColorInt();

        // Internal-only stories open through a token-login address that carries a fresh refresh
        // token and uses the story link as the redirect, both URL-encoded as query values. Other
        // stories open their link directly.
        // If the token fetch fails, nothing opens and its error is shown.
        if (story.isInternalOnly()) {
            remoteService.fetchRefreshToken(getActivity(), new Callback<String>() {
                @Override
                public void onSuccess(String refreshToken) {
                    // Each placeholder is replaced by String.replace. The tenant shortname is
                    // inserted as it is, without encoding.
                    String embedUrl = "https://{{tenantShortname}}.referrals.example/app/welcome/token-login?refreshToken={{refreshToken}}&redirect={{destinationUrl}}"
                            .replace("{{tenantShortname}}", application.getTenant().getShortname())
                            .replace("{{refreshToken}}", Uri.encode(refreshToken))
                            .replace("{{destinationUrl}}", Uri.encode(story.getExternalLink()));

                    CustomTabHelper.openUrl(getContext(), embedUrl, brandingColor);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Error error) {
                    Toast.makeText(getContext(), error.getLocalizedErrorMessage(getContext()), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            CustomTabHelper.openUrl(getContext(), story.getExternalLink(), brandingColor);
        }
    }

    @Override
    public void onStoryShareClicked(Story story) {
        shareStory(story.getId());
    }

    @Override
    public void onOfferShareClicked(Offer offer) {
        shareOffer(offer.getId());
    }

    /**
     * Overridden without calling super, so no menu items are inflated for this screen.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onOfferReferClicked(final Offer offer) {
        // Works like the general referral in createListAdapter, but passes the offer id as a
        // string so the referral screen starts for that offer. Its result also comes back under
        // request code 1613.
        remoteService.fetchRefreshToken(getActivity(), new Callback<String>() {
            @Override
            public void onSuccess(String refreshToken) {
                startActivityForResult(
                        ReferSomeoneActivity.createIntent(getContext(), refreshToken, String.valueOf(offer.getId())),
                        1613
                );
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Error error) {
                Toast.makeText(getContext(), error.getLocalizedErrorMessage(getContext()), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected boolean showsPoints() {
        return true;
    }

    @Override
    int getHeaderTitleRes() {
        return R.string.home_category_stories;
    }

    @Override
    int getListTitleRes() {
        return R.string.home_category_offers;
    }

    @Override
    int getLoadingMessageRes() {
        return R.string.home_loading;
    }

    @Override
    protected int getErrorTitleRes() {
        return R.string.home_error_empty;
    }

    @Override
    protected int getTitleRes() {
        return R.string.home_title;
    }

    /**
     * Both sections show a single preview, and their more links navigate to the full screens
     * instead.
     */
    @Override
    protected boolean isHeaderLoadMoreEnabled() {
        return false;
    }

    @Override
    protected boolean isListLoadMoreEnabled() {
        return false;
    }

    @Override
    protected void loadData() {
        // Runs after the base class's loadData. adjustStoryPadding reads horizontalItemView, which
        // the base class provides.
        super.loadData();
        adjustStoryPadding();
    }
}
