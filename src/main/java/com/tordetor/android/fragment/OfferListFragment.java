package com.tordetor.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tordetor.android.R;
import com.tordetor.android.activity.AbstractFilterActivity;
import com.tordetor.android.activity.CompanyFilterActivity;
import com.tordetor.android.activity.DepartmentFilterActivity;
import com.tordetor.android.activity.LocationFilterActivity;
import com.tordetor.android.activity.ReferSomeoneThankingActivity;
import com.tordetor.android.adapter.FilterHeaderAdapter;
import com.tordetor.android.adapter.OfferAdapter;
import com.tordetor.android.model.OfferList;
import com.tordetor.android.model.local.PagedList;
import com.tordetor.android.util.ReferralEvent;
import com.tordetor.android.view.FilterHeaderView;

import java.util.Set;

import n.a.a;

/**
 * List of offers with location, department and company filters.
 */
public class OfferListFragment extends AbstractListFragment<OfferList> implements FilterHeaderView.FilterClickListener {

    /**
     * Request codes 11 to 13 decide which filter set J0 replaces. 1919 is the referral flow, and
     * 1493 comes from the chooser in shareReferral.
     */
    private static final int LOCATION_REQUEST_CODE = 11;
    private static final int DEPARTMENT_REQUEST_CODE = 12;
    private static final int COMPANY_REQUEST_CODE = 13;

    // Selected filter ids.
    Set<Integer> selectedLocationIds = d.e.b.b.g_2.a();
    Set<Integer> selectedDepartmentIds = d.e.b.b.g_2.a();
    Set<Integer> selectedCompanyIds = d.e.b.b.g_2.a();

    @Override
    protected int getTitleRes() {
        return R.string.menu_offers;
    }

    @Override
    protected OfferAdapter createAdapter() {
        FilterHeaderAdapter adapter = new FilterHeaderAdapter();
        // The counts are taken when the adapter is created; J0 updates them after a filter
        // changes.
        adapter.setCounts(selectedLocationIds.size(), selectedDepartmentIds.size(), selectedCompanyIds.size());
        adapter.setFilterClickListener(OfferListFragment.this);
        return adapter;
    }

    @Override
    protected m.d_2<OfferList> fetchPage(final int since) {
        // Every page request carries searchQuery and the current three filter sets.
        return remoteService.fetchOffersFiltered(OfferListFragment.this, application.getCompany().getId(), since, searchQuery, selectedDepartmentIds, selectedLocationIds, selectedCompanyIds,
                new PageResponseHandler(since) {
                    @Override
                    void appendItems(OfferAdapter adapter, OfferList cachedResult) { adapter.addOffers(cachedResult.getList()); }

                    @Override
                    PagedList toPagedList(OfferList cachedResult) { return createPagedList(cachedResult); }

                    @Override
                    void replaceItems(OfferAdapter adapter, OfferList cachedResult) { adapter.setOffers(cachedResult.getList()); }
                });
    }

    @Override
    public void J0(int requestCode, int resultCode, Intent data) {
        super.J0(requestCode, resultCode, data);

        // Filter results count only with RESULT_OK, so a cancelled filter screen leaves the
        // selection untouched.
        if (resultCode == Activity.RESULT_OK && (requestCode == LOCATION_REQUEST_CODE || requestCode == DEPARTMENT_REQUEST_CODE || requestCode == COMPANY_REQUEST_CODE)) {
            // Take over the returned selection if it differs from the current one.
            Set<Integer> selectedIds = AbstractFilterActivity.parseSelected(data);

            // Sets are compared by content, so returning {3, 5} when {5, 3} is selected does not
            // reload. When the application is not initialized, a changed selection is still
            // stored, but the counts and the list are not refreshed here.
            boolean changed = false;
            switch (requestCode) {
                case LOCATION_REQUEST_CODE:
                    changed = !selectedLocationIds.equals(selectedIds);
                    if (changed) {
                        selectedLocationIds = selectedIds;
                    }
                    break;
                case DEPARTMENT_REQUEST_CODE:
                    changed = !selectedDepartmentIds.equals(selectedIds);
                    if (changed) {
                        selectedDepartmentIds = selectedIds;
                    }
                    break;
                case COMPANY_REQUEST_CODE:
                    changed = !selectedCompanyIds.equals(selectedIds);
                    if (changed) {
                        selectedCompanyIds = selectedIds;
                    }
                    break;
                default:
                    // do nothing.
                    break;
            }

            // Only if the values changed should the list be fetched once more.
            if (changed && application.isInitialized()) {
                ((FilterHeaderAdapter) adapter).setCounts(selectedLocationIds.size(), selectedDepartmentIds.size(), selectedCompanyIds.size());
                reloadList();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1919) {
            // For 1919, only RESULT_OK with data is handled. USER_CLOSED intentionally does
            // nothing.
            if (data != null) {
                ReferralEvent event = (ReferralEvent) data.getSerializableExtra("action");

                switch (event) {
                    case USER_CREATED_DIRECT_REFERRAL:
                        Intent thankIntent = ReferSomeoneThankingActivity.createIntent(G());
                        k2(thankIntent);
                        break;
                    case USER_REQUESTED_JOB_REFERRAL:
                        // shareReferral drops the share if this link is null or empty.
                        String direct = data.getStringExtra("referralShareLink");
                        shareReferral(direct, "OfferFragment");
                        break;
                    case USER_CLOSED:
                        break;
                    default:
                        a.b("Unknown route to take after returning from referral process");
                        break;
                }
            }
        } else if (requestCode == 1493) {
            // Back from the referral link chooser: show the thank-you screen.
            Intent thankIntent = ReferSomeoneThankingActivity.createIntent(this.N());
            // 1493 is matched without checking resultCode, so the thank-you screen opens however
            // the chooser was left.
            this.k2(thankIntent);
        }
    }

    @Override
    public void O0(Bundle savedInstanceState) {
        super.O0(savedInstanceState);

        // Only non-empty arrays replace a selection. A missing or empty array keeps the field's
        // initial empty set.
        if (savedInstanceState != null) {
            int[] locations = savedInstanceState.getIntArray("locations");
            if (locations != null && locations.length > 0) {
                this.selectedLocationIds = d.e.b.b.g_2.b(d.e.b.e.a.c(locations));
            }

            int[] departments = savedInstanceState.getIntArray("departments");
            if (departments != null && departments.length > 0) {
                this.selectedDepartmentIds = d.e.b.b.g_2.b(d.e.b.e.a.c(departments));
            }

            int[] companies = savedInstanceState.getIntArray("companies");
            if (companies != null && companies.length > 0) {
                this.selectedCompanyIds = d.e.b.b.g_2.b(d.e.b.e.a.c(companies));
            }
        }
    }

    @Override
    public void k1(Bundle outState) {
        // Each set is saved as an int array under the same key that O0 reads back.
        outState.putIntArray("locations", d.e.b.e.a.h(selectedLocationIds));
        outState.putIntArray("departments", d.e.b.e.a.h(selectedDepartmentIds));
        outState.putIntArray("companies", d.e.b.e.a.h(selectedCompanyIds));

        super.k1(outState);
    }

    /////////////////////////
    // START LISTENERS
    /////////////////////////

    @Override
    public void onCompanyClicked() {
        // The current selection is passed in so the filter screen starts from it. The result
        // returns to J0 under COMPANY_REQUEST_CODE.
        Intent intent = CompanyFilterActivity.createIntent(N(), selectedCompanyIds);
        startActivityForResult(intent, COMPANY_REQUEST_CODE);
    }

    @Override
    public void onDepartmentClicked() {
        Intent intent = DepartmentFilterActivity.createIntent(N(), selectedDepartmentIds);
        startActivityForResult(intent, DEPARTMENT_REQUEST_CODE);
    }

    @Override
    public void onLocationClicked() {
        Intent intent = LocationFilterActivity.createIntent(N(), selectedLocationIds);
        startActivityForResult(intent, LOCATION_REQUEST_CODE);
    }

    @Override
    protected int getEmptyMessageResId() {
        return R.string.offer_error_empty;
    }
}
