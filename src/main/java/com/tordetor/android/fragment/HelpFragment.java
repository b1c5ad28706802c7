/*
 * Shows frequently asked questions, grouped by category, in a vertical list. loadData builds the
 * adapter and list, then fetches the categories for the current tenant, keeping the list hidden
 * behind the loading view while the request runs. Success hands the categories to the adapter and
 * reveals the list. Failure shows the error message with a retry action that repeats the fetch.
 */
package com.tordetor.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tordetor.android.R;
import com.tordetor.android.adapter.FaqAdapter;
import com.tordetor.android.decoration.UniformDoubleSpacingDecoration;
import com.tordetor.android.model.Error;
import com.tordetor.android.model.FAQCategory;
import com.tordetor.android.remoting.ApiClient;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.view.BaseLoadingView;

import java.util.List;

public class HelpFragment extends BaseToolbarFragment {

    @BindView(R.id.faq_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.faq_loading)
    BaseLoadingView loadingView;

    private FaqAdapter faqAdapter;

    /**
     * Must run before loadFaqs, whose success callback fills faqAdapter. Retries call loadFaqs
     * alone, so the list is set up once for each loadData call.
     */
    private void setUpList() {
        faqAdapter = new FaqAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(faqAdapter);
        recyclerView.addItemDecoration(new UniformDoubleSpacingDecoration());
    }

    private void loadFaqs() {
        loadingView.setLoading(true);
        recyclerView.setVisibility(View.GONE);
        // Uses the shared ApiClient instance instead of remoteService, and passes the fragment
        // first along with the tenant id.
        ApiClient.requireInstance().fetchFaq(this, application.getTenant().getId(),
                new Callback<List<FAQCategory>>() {
                    @Override
                    public void onSuccess(List<FAQCategory> result) {
                        // The whole category list is replaced, so the adapter is told to redraw
                        // every row.
                        faqAdapter.setCategories(result);
                        faqAdapter.notifyDataSetChanged();
                        loadingView.setLoading(false);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Error error) {
                        loadingView.setLoading(false);
                        // The list stays hidden on error. The retry listener runs loadFaqs again,
                        // which puts the loading state back up.
                        loadingView.showErrorMessage(
                                error.getLocalizedErrorMessage(getContext()),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadFaqs();
                                    }
                                }
                        );
                    }
                }
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help, container, false);
    }

    @Override
    protected void loadData() {
        setUpList();
        loadFaqs();
    }

    @Override
    protected int getTitleRes() {
        return R.string.help_title;
    }
}
