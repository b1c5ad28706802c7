package com.tordetor.android.fragment;

import android.content.Context;

import com.tordetor.android.adapter.JobApplicationAdapter;
import com.tordetor.android.adapter.SectionCountAdapter;
import com.tordetor.android.model.OfferList;
import com.tordetor.android.model.ShareList;
import com.tordetor.android.model.local.PagedList;

/**
 * Puts the loaded referred offers into the header adapter.
 */
class OfferReferralCallback extends AbstractNestedListsFragment<OfferList, ShareList>.PrimaryListCallback<OfferList> {

    final OfferReferralFragment fragment;

    OfferReferralCallback(OfferReferralFragment fragment, Context context, int offset) {
        // The qualified super call supplies the enclosing fragment as the outer instance that the
        // inner callback class needs. The same fragment is also kept in the field.
        fragment.super(context, offset);
        this.fragment = fragment;
    }

    @Override
    void appendItems(SectionCountAdapter adapter, OfferList result) {
        // The header is shown when addOffers returns false, and emptyPending gets the same
        // value as that result. replaceItems follows the same rule
        // with setOffers.
        boolean noApplications = ((JobApplicationAdapter) adapter).addOffers(fragment.getContext(), result.getList());
        fragment.setHeaderVisible(!noApplications);
        fragment.emptyPending.set(noApplications);
    }

    @Override
    PagedList getPagedList(OfferList result) {
        return wrapPagedList(result);
    }

    @Override
    void replaceItems(SectionCountAdapter adapter, OfferList result) {
        boolean noApplications = ((JobApplicationAdapter) adapter).setOffers(fragment.getContext(), result.getList());
        fragment.setHeaderVisible(!noApplications);
        fragment.emptyPending.set(noApplications);
    }
}
