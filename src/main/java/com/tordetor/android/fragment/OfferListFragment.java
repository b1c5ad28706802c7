/*
 * Shows a paged, searchable list of offers narrowed by three sets of selected location, department
 * and company ids. The sets feed both the header adapter's filter counts and every page request.
 * Tapping a filter opens a filter screen seeded with the current set, and onActivityResult
 * replaces that set only when the returned one differs, then updates the counts and reloads. The
 * same method also routes results of the referral flow and the share chooser to a thank-you screen
 * or a new share. The sets survive recreation as int arrays saved in onSaveInstanceState and read
 * back in onCreate.
 */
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

import timber.log.Timber;

/**
 * List of offers with location, department and company filters.
 */
public class OfferListFragment extends AbstractListFragment<OfferList> implements FilterHeaderView.FilterClickListener {

    /**
     * Request codes 11 to 13 decide which filter set onActivityResult replaces. 1919 is the referral flow, and
     * 1493 comes from the chooser in shareReferral.
     */
    private static final int LOCATION_REQUEST_CODE = 11;
    private static final int DEPARTMENT_REQUEST_CODE = 12;
    private static final int COMPANY_REQUEST_CODE = 13;

    // Selected filter ids.
    Set<Integer> selectedLocationIds = com.google.common.collect.Sets.newHashSet();
    /**
     * Like the location set, this set and the company set are replaced as whole objects by
     * onActivityResult and onCreate rather than edited in place, so they start empty and stay
     * empty until a filter result or saved state arrives.
     */
    Set<Integer> selectedDepartmentIds = com.google.common.collect.Sets.newHashSet();
    Set<Integer> selectedCompanyIds = com.google.common.collect.Sets.newHashSet();

    @Override
    protected int getTitleRes() {
        // Read by the base class's setupToolbar as the action bar title whenever the toolbar is
        // shown.
        return R.string.menu_offers;
    }

    @Override
    protected OfferAdapter createAdapter() {
        // The FilterHeaderAdapter is returned as an OfferAdapter, and onActivityResult casts the
        // adapter field back to FilterHeaderAdapter, so this concrete type must stay in step with
        // that cast.
        FilterHeaderAdapter adapter = new FilterHeaderAdapter();
        // The counts are taken when the adapter is created; onActivityResult updates them after a filter
        // changes.
        adapter.setFilterValues(selectedLocationIds.size(), selectedDepartmentIds.size(), selectedCompanyIds.size());
        // This fragment receives the header's location, department and company clicks, which open
        // the matching filter screens.
        adapter.setFilterClickListener(OfferListFragment.this);
        return adapter;
    }

    @Override
    protected retrofit2.Call<OfferList> fetchPage(final int offset) {
        // Each page request carries the tenant id, the offset, the current search query and all
        // three id sets, so a filter change only affects pages fetched after it.
        return remoteService.fetchOffersFiltered(OfferListFragment.this, application.getTenant().getId(), offset, searchQuery, selectedDepartmentIds, selectedLocationIds, selectedCompanyIds,
                new PageCallback(offset) {
                    // appendItems adds a page's offers to those already shown, replaceItems swaps
                    // them all for the page, and extractPagedList wraps the result for the paging
                    // logic.
                    @Override
                    void appendItems(OfferAdapter adapter, OfferList result) { adapter.addOffers(result.getList()); }

                    @Override
                    PagedList extractPagedList(OfferList result) { return wrapPagedList(result); }

                    @Override
                    void replaceItems(OfferAdapter adapter, OfferList result) { adapter.setOffers(result.getList()); }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A filter result counts only with RESULT_OK; a cancelled filter screen matches no branch
        // here, so the current sets stay as they are. Results under 1493 are handled whatever
        // their result code.
        if (resultCode == Activity.RESULT_OK && (requestCode == LOCATION_REQUEST_CODE || requestCode == DEPARTMENT_REQUEST_CODE || requestCode == COMPANY_REQUEST_CODE)) {
            // Take over the returned selection if it differs from the current one.
            Set<Integer> selectedIds = AbstractFilterActivity.parseSelected(data);

            boolean changed = false;
            switch (requestCode) {
                case LOCATION_REQUEST_CODE:
                    // Set.equals compares contents regardless of order, so confirming the same
                    // ids, for example {3, 7} returned as {7, 3}, leaves changed false and skips
                    // the reload.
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
                ((FilterHeaderAdapter) adapter).setFilterValues(selectedLocationIds.size(), selectedDepartmentIds.size(), selectedCompanyIds.size());
                // When the application is not initialized yet the new set is still kept, but
                // neither the header counts nor the list are refreshed here; later page requests
                // still send the new set.
                reloadList();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1919) {
            // The referral flow returns its outcome as a ReferralEvent under the "action" extra;
            // with no data nothing happens.
            if (data != null) {
                ReferralEvent event = (ReferralEvent) data.getSerializableExtra("action");

                switch (event) {
                    // A direct referral goes straight to the thank-you screen, while a job
                    // referral shares the returned link, whose chooser result comes back to this
                    // method under 1493 and opens the same screen.
                    case USER_CREATED_DIRECT_REFERRAL:
                        Intent thankIntent = ReferSomeoneThankingActivity.createIntent(getActivity());
                        startActivity(thankIntent);
                        break;
                    case USER_REQUESTED_JOB_REFERRAL:
                        String shareLink = data.getStringExtra("referralShareLink");
                        // shareReferral skips the chooser when the link or source is empty, so a
                        // missing referralShareLink extra shows nothing.
                        shareReferral(shareLink, "OfferFragment");
                        break;
                    case USER_CLOSED:
                        break;
                    default:
                        Timber.i("Unknown route to take after returning from referral process");
                        break;
                }
            }
        } else if (requestCode == 1493) {
            // Back from the referral link chooser: show the thank-you screen.
            Intent thankIntent = ReferSomeoneThankingActivity.createIntent(this.getContext());
            this.startActivity(thankIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only non-empty saved arrays replace the sets; an empty or absent array leaves the empty
        // set from the field initializer.
        if (savedInstanceState != null) {
            int[] locations = savedInstanceState.getIntArray("locations");
            if (locations != null && locations.length > 0) {
                // Ints.asList views the array as a boxed list and newHashSet copies it, so
                // duplicate ids collapse, for example {4, 4, 9} becomes {4, 9}.
                this.selectedLocationIds = com.google.common.collect.Sets.newHashSet(com.google.common.primitives.Ints.asList(locations));
            }

            int[] departments = savedInstanceState.getIntArray("departments");
            if (departments != null && departments.length > 0) {
                this.selectedDepartmentIds = com.google.common.collect.Sets.newHashSet(com.google.common.primitives.Ints.asList(departments));
            }

            int[] companies = savedInstanceState.getIntArray("companies");
            if (companies != null && companies.length > 0) {
                this.selectedCompanyIds = com.google.common.collect.Sets.newHashSet(com.google.common.primitives.Ints.asList(companies));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Each set is saved as an int array under the same key that onCreate reads back.
        outState.putIntArray("locations", com.google.common.primitives.Ints.toArray(selectedLocationIds));
        // Ints.toArray unboxes each element, so an empty set saves an empty array, which onCreate
        // treats the same as no array.
        outState.putIntArray("departments", com.google.common.primitives.Ints.toArray(selectedDepartmentIds));
        outState.putIntArray("companies", com.google.common.primitives.Ints.toArray(selectedCompanyIds));

        super.onSaveInstanceState(outState);
    }

    /////////////////////////
    // START LISTENERS
    /////////////////////////

    @Override
    public void onCompanyClicked() {
        // The current selection is passed in so the filter screen starts from it. The result
        // returns to onActivityResult under COMPANY_REQUEST_CODE.
        Intent intent = CompanyFilterActivity.createIntent(getContext(), selectedCompanyIds);
        startActivityForResult(intent, COMPANY_REQUEST_CODE);
    }

    @Override
    public void onDepartmentClicked() {
        // Same pattern as the company filter: the current department set seeds the screen and the
        // result returns under DEPARTMENT_REQUEST_CODE.
        Intent intent = DepartmentFilterActivity.createIntent(getContext(), selectedDepartmentIds);
        startActivityForResult(intent, DEPARTMENT_REQUEST_CODE);
    }

    @Override
    public void onLocationClicked() {
        Intent intent = LocationFilterActivity.createIntent(getContext(), selectedLocationIds);
        startActivityForResult(intent, LOCATION_REQUEST_CODE);
    }

    @Override
    protected int getEmptyMessageResId() {
        // Supplies the empty-list message resource to the list base class.
        return R.string.offer_error_empty;
    }
}
