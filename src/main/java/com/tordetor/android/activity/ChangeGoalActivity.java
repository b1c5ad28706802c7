/*
 * Lists the incentives that the current user can pick as a goal and sends the chosen one to the
 * server. Loading waits until the application is ready: onStart calls refresh when it is, and
 * otherwise a true StartupFinishedEvent does. refresh rebuilds the toolbar, a new adapter and the
 * branding tint, then fetches. loadRequest holds the latest fetch so that a new one cancels the
 * last. Save shows a blocking progress dialog, and on success returns the server's UserIncentive
 * under "extra_incentive" with RESULT_OK.
 */
package com.tordetor.android.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordetor.android.R;
import com.tordetor.android.adapter.IncentiveAdapter;
import com.tordetor.android.decoration.ConfigurableSpacingDecoration;
import com.tordetor.android.model.Error;
import com.tordetor.android.model.Incentive;
import com.tordetor.android.model.UserIncentive;
import com.tordetor.android.model.local.LocalIncentiveList;
import com.tordetor.android.remoting.ApiClient;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.util.ColorTinter;
import com.tordetor.android.util.StartupFinishedEvent;

import com.google.common.base.Preconditions;

import retrofit2.Call;

public class ChangeGoalActivity extends TordetorBaseActivity {

    @BindView(R.id.goal_save_button)
    Button saveButton;
    @BindView(R.id.goal_list)
    RecyclerView incentivesRecycler;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Set by showProgress and kept only so that dismissProgress can close it.
     */
    private ProgressDialog progressDialog;
    /**
     * The fetch in flight, kept so the next fetchIncentives can cancel it.
     */
    private Call loadRequest;
    /**
     * Set in onCreate, before onStart can reach refresh.
     */
    private ApiClient incentiveService;

    public static Intent createIntent(Context context) {
        return new Intent(context, ChangeGoalActivity.class);
    }

    private void applyBrandingTint() {
        int color = application.getTenant().getBrandingColorInt();
        ColorTinter.setButtonColor(saveButton, color);
    }

    private void returnIncentive(Incentive incentive) {
        Intent intent = new Intent();
        intent.putExtra("extra_incentive", incentive);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The null check covers an error that arrives before any save has shown a dialog.
     */
    private void dismissProgress() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    private void setupContent() {
        setupRecycler();
        setupSaveButton();
    }

    /**
     * A new adapter is made on every refresh. The decoration is added only when none is present,
     * since refresh reruns on each onStart and spacing would otherwise pile up. With change
     * animations off, a selection change rebinds rows in place.
     */
    private void setupRecycler() {
        IncentiveAdapter adapter = new IncentiveAdapter(application);
        incentivesRecycler.setAdapter(adapter);
        incentivesRecycler.setLayoutManager(new LinearLayoutManager(this));
        ((androidx.recyclerview.widget.SimpleItemAnimator) incentivesRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        if (0 == incentivesRecycler.getItemDecorationCount()) {
            incentivesRecycler.addItemDecoration(new ConfigurableSpacingDecoration(R.dimen.double_distance));
        }
    }

    private void setupSaveButton() {
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Incentive selected = ((IncentiveAdapter) incentivesRecycler.getAdapter()).getSelectedIncentive();
                // With nothing selected a toast is shown and no request is sent.
                if (selected == null) {
                    Toast.makeText(ChangeGoalActivity.this, R.string.change_goal_save_error, Toast.LENGTH_LONG).show();
                } else {
                    showProgress(R.string.change_goal_loading);
                    incentiveService.setIncentive(ChangeGoalActivity.this, selected, application.getTenant().getId(), application.getCurrentUser().getId(), new Callback<UserIncentive>() {

                        @Override
                        public void onComplete() {
                            dismissProgress();
                        }

                        @Override
                        public void onSuccess(UserIncentive incentive) {
                            // Disabled so a second tap cannot send the request again before finish
                            // takes effect.
                            saveButton.setEnabled(false);
                            dismissProgress();
                            returnIncentive(incentive);
                        }

                        @Override
                        public void onError(Error error) {
                            showError(error);
                        }
                    });
                }
            }
        });
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Preconditions.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_up_black);
        actionBar.setTitle(R.string.change_goal_title);
        toolbar.setTitleTextColor(getResources().getColor(R.color.textColorPrimary));
    }

    private Call loadIncentives() {
        return incentiveService.fetchIncentivesAndActive(this, application.getTenant().getId(), application.getCurrentUser().getId(), new LocalIncentiveCallback());
    }

    /**
     * Rebuilds toolbar, adapter and tint, then reloads. It is called from onStart when the
     * application is ready and on a true StartupFinishedEvent.
     */
    private void refresh() {
        setupToolbar();
        setupContent();
        fetchIncentives();
        applyBrandingTint();
    }

    /**
     * Cancelling first means only the newest response reaches the adapter, even when onStart and a
     * startup event both trigger a refresh.
     */
    private void fetchIncentives() {
        if (null != loadRequest) {
            loadRequest.cancel();
        }
        setLoading(true);
        loadRequest = loadIncentives();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_goal);
        ButterKnife.bind(this);
        incentiveService = ApiClient.requireInstance();
    }


    /**
     * Toast for save failures; it also dismisses the dialog that showProgress opened. Load
     * failures go to the base showError with a retry action.
     */
    private void showError(Error error) {
        dismissProgress();
        Toast.makeText(this, error.getLocalizedErrorMessage(this), Toast.LENGTH_LONG).show();
    }


    @Override
    public void onStart() {
        super.onStart();
        // If the application is not ready yet, loading waits for the StartupFinishedEvent instead.
        if (application.isInitialized()) {
            refresh();
        }
    }

    /**
     * A false event value leaves the screen unloaded.
     */
    @Override
    public void onEvent(StartupFinishedEvent event) {
        super.onEvent(event);
        if (event.getValue()) {
            refresh();
        }
    }

    class LocalIncentiveCallback implements Callback<LocalIncentiveList> {

        @Override
        public void onSuccess(LocalIncentiveList result) {
            // An empty incentive list leaves the adapter unchanged; loading ends either way.
            if (!result.getIncentives().isEmpty()) {
                ((IncentiveAdapter) incentivesRecycler.getAdapter()).updateIncentives(result.getIncentives(), result.getActiveIncentive());
            }
            setLoading(false);
        }

        @Override
        public void onError(Error error) {
            // The message falls back to a default string resource, and the retry action runs
            // fetchIncentives again.
            showError(error.getLocalizedErrorMessage(ChangeGoalActivity.this, R.string.home_error_empty), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ChangeGoalActivity.this.fetchIncentives();
                }
            });
        }

        /**
         * Comes only for a load that fetchIncentives cancelled before it ran; the loading it
         * started ends here.
         */
        @Override
        public void onComplete() {
            setLoading(false);
        }
    }

    /**
     * Not cancelable, so the user cannot dismiss it while the save runs; a new dialog is made for
     * each save.
     */
    private void showProgress(int loadingMessage) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(loadingMessage));
        progressDialog.show();
    }
}
