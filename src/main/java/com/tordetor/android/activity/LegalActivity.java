/*
 * Shows one legal text, chosen by the int "content" extra: 1 for the privacy policy, 3 for the
 * imprint, any other value for the terms of use. The toolbar title and the fetched text use the
 * same mapping. The text is fetched for the current tenant and rendered as HTML; fetching starts
 * from onStart when the application is already initialized, or from a StartupFinishedEvent
 * carrying true otherwise.
 */
package com.tordetor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordetor.android.R;
import com.tordetor.android.model.LegalWrapper;
import com.tordetor.android.remoting.ApiClient;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.util.StartupFinishedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LegalActivity extends TordetorBaseActivity {

    private ApiClient remotingClient;
    @BindView(R.id.legal_content)
    TextView content;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * checkState throws IllegalStateException for zero or negative ids, so the default 0 used when
     * reading the extra never arrives through this method; an id such as 2 shows the terms.
     */
    public static Intent createIntent(Context context, int contentId) {
        Intent intent = new Intent(context, LegalActivity.class);
        com.google.common.base.Preconditions.checkState(contentId > 0);
        intent.putExtra("content", contentId);
        return intent;
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        com.google.common.base.Preconditions.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_up_white);

        toolbar.setTitleTextColor(getResources().getColor(R.color.textColorPrimary));

        // Must stay in step with the switch in onSuccess, or the title and the text will disagree;
        // e.g. 3 gives the imprint title here and the imprint text there.
        switch (getIntent().getIntExtra("content", 0)) {
            case 3:
                actionBar.setTitle(R.string.legals_imprint_title);
                break;
            case 1:
                actionBar.setTitle(R.string.legals_privacy_title);
                break;
            default:
                actionBar.setTitle(R.string.legals_agb_title);
                break;
        }
    }

    /**
     * Each call issues a new request; on error the spinner is hidden and the error's action calls
     * this method again, so each retry is a full refetch.
     */
    private void loadLegalContent() {
        setLoadingMessage(getString(R.string.legals_loading));
        setLoading(true);

        remotingClient.fetchLegals(this, application.getTenant()
                .getId(), new Callback<LegalWrapper>() {
            @Override
            public void onError(com.tordetor.android.model.Error error) {
                setLoading(false);
                showError(error.getLocalizedErrorMessage(LegalActivity.this),
                          v -> loadLegalContent());
            }

            @Override
            public void onSuccess(LegalWrapper legalWrapper) {
                switch (getIntent().getIntExtra("content", 0)) {
                    case 1:
                        content.setText(Html.fromHtml(legalWrapper.getEmployeePrivacyPolicy(LegalActivity.this)));
                        break;
                    case 3:
                        content.setText(Html.fromHtml(legalWrapper.getImprint(LegalActivity.this)));
                        break;
                    default:
                        content.setText(Html.fromHtml(legalWrapper.getEmployeeTermsOfUse(LegalActivity.this)));
                        break;
                }
                // The spinner is hidden only after the text is set.
                setLoading(false);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void reloadContent() {
        loadLegalContent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal);
        ButterKnife.bind(this);

        remotingClient = ApiClient.requireInstance();
        setupToolbar();
    }

    /**
     * The base class handles the event first; a false value leaves the screen unloaded until a
     * later event or onStart.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartupFinishedEvent event) {
        super.onEvent(event);

        if (event.getValue()) {
            reloadContent();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Refetches on every start once the session is initialized. Otherwise nothing loads here until
     * a StartupFinishedEvent with true arrives.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (application.isInitialized()) {
            reloadContent();
        }
    }
}
