/*
 * Shows two sections: the offers the current user referred, loaded page by page through
 * OfferReferralCallback into a JobApplicationAdapter header, and the user's shares, loaded into a
 * ShareAdapter. Both requests use the tenant id and the current user's id from the application.
 * The header section is enabled and the share list section disabled through shouldLoadHeader and
 * shouldLoadList. No toolbar or options menu is set up.
 */
package com.tordetor.android.fragment;

import android.view.Menu;
import android.view.MenuInflater;

import com.tordetor.android.R;
import com.tordetor.android.adapter.HeaderSectionAdapter;
import com.tordetor.android.adapter.JobApplicationAdapter;
import com.tordetor.android.adapter.SectionCountAdapter;
import com.tordetor.android.adapter.ShareAdapter;
import com.tordetor.android.model.OfferList;
import com.tordetor.android.model.ShareList;
import com.tordetor.android.model.local.PagedList;

/**
 * Fragment displaying the offers the current user referred, followed by the user's shares.
 */
public class OfferReferralFragment extends AbstractNestedListsFragment<OfferList, ShareList> {

    /////////////////////////
    // START IMPLEMENTATION METHODS
    /////////////////////////

    @Override
    protected int getTitleRes() {
        return R.string.menu_achievements;
    }

    @Override
    protected SectionCountAdapter createHeaderAdapter() {
        return new JobApplicationAdapter();
    }

    @Override
    protected HeaderSectionAdapter createListAdapter() {
        // isSignedIn is read once, when the adapter is created.
        return new ShareAdapter(application, isSignedIn());
    }

    @Override
    protected retrofit2.Call<OfferList> loadHeaderPage(int offset) {
        // OfferReferralCallback decides header visibility and emptyPending from the result of the
        // adapter's addOffers or setOffers call.
        return remoteService.fetchReferrals(OfferReferralFragment.this, application.getTenant().getId(), application.getCurrentUser().getId(), offset, "", new OfferReferralCallback(OfferReferralFragment.this, getContext(), offset));
    }

    @Override
    protected boolean shouldLoadHeader() {
        return true;
    }

    @Override
    protected boolean shouldLoadList() {
        // Returning false disables the share list section even though loadListPage is implemented.
        return false;
    }

    @Override
    protected retrofit2.Call<ShareList> loadListPage(int offset) {
        // This callback only adds or sets shares on the ShareAdapter and, unlike the header
        // callback, touches no header visibility or emptyPending state.
        return remoteService.fetchShares(OfferReferralFragment.this, application.getTenant().getId(), application.getCurrentUser().getId(), offset, new SecondaryListCallback<ShareList>(getContext(), offset) {
            @Override
            void appendItems(SectionCountAdapter adapter, ShareList result) { ((ShareAdapter) adapter).addShares(result.getList()); }

            @Override
            PagedList getPagedList(ShareList result) { return wrapPagedList(result); }

            @Override
            void replaceItems(SectionCountAdapter adapter, ShareList result) { ((ShareAdapter) adapter).setShares(result.getList()); }
        });
    }

    @Override
    int getHeaderTitleRes() { return R.string.referral_section; }

    @Override
    int getListTitleRes() {
        return R.string.shares_section;
    }

    @Override
    protected int getErrorTitleRes() {
        return R.string.offer_referral_error_empty;
    }

    @Override
    int getLoadingMessageRes() {
        return R.string.referral_loading;
    }

    @Override
    protected boolean hasToolbar() {
        // The base class then hides the app bar and skips setupToolbar, so getTitleRes is not used
        // for a toolbar here.
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // There is no option menu to inflate for this fragment.
    }
}
