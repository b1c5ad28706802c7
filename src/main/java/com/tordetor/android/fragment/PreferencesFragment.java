/*
 * Shows the user's push and email notification preferences and the legal links. loadPreferences
 * fetches both opt-out settings under a LoadingCounter of two; each success fills its checkboxes
 * without firing listeners, and either failure shows a single error with a retry. When the counter
 * goes idle the content reappears and, if nothing failed, the toggle listeners are bound. From
 * then on every toggle rebuilds the whole settings object for its group and stores it on
 * application, and onPause asks the MainActivity host to sync the settings.
 */
package com.tordetor.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordetor.android.R;
import com.tordetor.android.activity.LegalActivity;
import com.tordetor.android.activity.MainActivity;
import com.tordetor.android.model.EmailOptOutSettings;
import com.tordetor.android.model.Error;
import com.tordetor.android.model.PushOptOutSettings;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.util.LoadingCounter;
import com.tordetor.android.view.BaseLoadingView;

public class PreferencesFragment extends BaseToolbarFragment
{
    @BindView(R.id.preferences_push_successful)
    CheckBox pushSuccessful;

    @BindView(R.id.preferences_push_failed)
    CheckBox pushFailed;

    @BindView(R.id.preferences_push_pending)
    CheckBox pushPending;

    @BindView(R.id.preferences_push_interesting)
    CheckBox pushInteresting;

    @BindView(R.id.preferences_emails_recommendations)
    CheckBox emailsRecommendations;

    @BindView(R.id.preferences_emails_specials)
    CheckBox emailsSpecials;

    @BindView(R.id.preferences_emails_newsletter)
    CheckBox emailsNewsletter;

    @BindView(R.id.preferences_legals_agb)
    TextView linkAgb;

    @BindView(R.id.preferences_legals_privacy)
    TextView linkPrivacy;

    @BindView(R.id.preferences_legals_imprint)
    TextView linkImprint;

    @BindView(R.id.preferences_loading)
    BaseLoadingView loadingView;

    @BindView(R.id.preferences_content)
    View content;

    /**
     * Set by the first failed fetch of a load and reset by loadPreferences. It stops a second
     * failure from replacing the error and stops onIdle from binding the listeners.
     */
    private boolean errorShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_preferences, container, false);
    }

    @Override
    public void onPause()
    {
        // Asks MainActivity to sync the opt-out settings, skipped when getActivity() is null. The cast
        // requires a MainActivity host.
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if(activity != null) {
            ((MainActivity) activity).syncOptOutSettings();
        }

        super.onPause();
    }

    @Override
    protected void onLoaded()
    {
        // Every box starts grey here, and loaded values later recolor them through tintCheckbox.
        // Each checkbox needs a right-hand compound drawable, or these calls fail on a null
        // drawable.
        int tintColor = getResources().getColor(R.color.checkboxGrey);
        DrawableCompat.setTint(pushSuccessful.getCompoundDrawables()[2], tintColor);
        DrawableCompat.setTint(pushFailed.getCompoundDrawables()[2], tintColor);
        DrawableCompat.setTint(pushPending.getCompoundDrawables()[2], tintColor);
        DrawableCompat.setTint(pushInteresting.getCompoundDrawables()[2], tintColor);

        DrawableCompat.setTint(emailsRecommendations.getCompoundDrawables()[2], tintColor);
        DrawableCompat.setTint(emailsSpecials.getCompoundDrawables()[2], tintColor);
        DrawableCompat.setTint(emailsNewsletter.getCompoundDrawables()[2], tintColor);
    }

    @Override
    protected int getTitleRes()
    {
        return R.string.preferences_title;
    }

    @Override
    protected void loadData()
    {
        loadPreferences();
    }

    /**
     * Bound from onIdle once both requests of a load have succeeded, so no box sends settings
     * built from values that were not loaded. setCheckedSilently unbinds each box it fills, so
     * filling the boxes does not send settings back.
     */
    private void bindToggleListeners() {
        CompoundButton.OnCheckedChangeListener emailToggleListener = new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Only the toggled box is recolored, but the settings are read from all three
                // boxes, so the stored object always covers the whole group.
                tintCheckbox(buttonView, isChecked);

                // Checked means the user wants the mail, so each opt-out flag is the inverse.
                // Example: with newsletter checked and the other two unchecked, the object gets
                // setNewsletter(false), setReferredApplications(true) and setCampaign(true).
                EmailOptOutSettings settings = new EmailOptOutSettings();
                settings.setReferredApplications(!emailsRecommendations.isChecked());
                settings.setCampaign(!emailsSpecials.isChecked());
                settings.setNewsletter(!emailsNewsletter.isChecked());

                // The settings are only stored on application; this listener makes no remote call.
                application.setEmailOptOutSettings(settings);
            }
        };

        // One listener serves all three email boxes, so the order of registration has no effect.
        emailsSpecials.setOnCheckedChangeListener(emailToggleListener);
        emailsNewsletter.setOnCheckedChangeListener(emailToggleListener);
        emailsRecommendations.setOnCheckedChangeListener(emailToggleListener);

        CompoundButton.OnCheckedChangeListener pushToggleListener = new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                tintCheckbox(buttonView, isChecked);

                // Push uses the same inversion. Example: an unchecked pushFailed box gives
                // setApplicationRejection(true).
                PushOptOutSettings settings = new PushOptOutSettings();
                settings.setApplicationHire(!pushSuccessful.isChecked());
                settings.setApplicationRejection(!pushFailed.isChecked());
                settings.setContactApplied(!pushPending.isChecked());
                settings.setInterestingJobs(!pushInteresting.isChecked());

                application.setPushOptOutSettings(settings);
            }
        };

        pushFailed.setOnCheckedChangeListener(pushToggleListener);
        pushInteresting.setOnCheckedChangeListener(pushToggleListener);
        pushPending.setOnCheckedChangeListener(pushToggleListener);
        pushSuccessful.setOnCheckedChangeListener(pushToggleListener);
    }

    private void loadPreferences() {
        // Cleared for each new attempt, including a retry from the error view.
        errorShown = false;

        // Acquired for the two requests below once its listener is set, so that onBusy fires. Each
        // callback releases it exactly once, on success or on error, and onComplete does not
        // release it.
        final LoadingCounter counter = new LoadingCounter();
        counter.setListener(new LoadingCounter.LoadingListener()
        {
            @Override
            public void onBusy()
            {
                setLoadingState(true);
            }

            @Override
            public void onIdle()
            {
                setLoadingState(false);
                // After a failure the listeners stay unbound, so boxes filled by the request that
                // did succeed cannot send settings while the other group is unknown.
                if (!errorShown) {
                    bindToggleListeners();
                }
            }
        });
        counter.acquireMany(2);

        remoteService.fetchEmailSettings(this, application.getCurrentUser().getId(), new Callback<EmailOptOutSettings>()
        {
            @Override
            public void onComplete()
            {

            }

            @Override
            public void onError(Error error)
            {
                // A failure in either request goes through showLoadError, which shows only the
                // first message of this load.
                showLoadError(error.getLocalizedErrorMessage(getContext()));
                counter.release();
            }

            @Override
            public void onSuccess(EmailOptOutSettings emailOptOutSettings)
            {
                // Example: isNewsletter() true, meaning opted out, leaves emailsNewsletter
                // unchecked and grey.
                setCheckedSilently(emailsNewsletter, !emailOptOutSettings.isNewsletter());
                setCheckedSilently(emailsRecommendations, !emailOptOutSettings.isReferredApplications());
                setCheckedSilently(emailsSpecials, !emailOptOutSettings.isCampaign());

                counter.release();
            }
        });

        // Starts right after the email request without waiting for it, so the two callbacks may
        // arrive in either order.
        remoteService.fetchPushSettings(this, application.getCurrentUser().getId(), new Callback<PushOptOutSettings>()
        {
            @Override
            public void onComplete()
            {

            }

            @Override
            public void onError(Error error)
            {
                showLoadError(error.getLocalizedErrorMessage(getContext()));
                counter.release();
            }

            @Override
            public void onSuccess(PushOptOutSettings pushOptOutSettings)
            {
                setCheckedSilently(pushSuccessful, !pushOptOutSettings.isApplicationHire());
                setCheckedSilently(pushFailed, !pushOptOutSettings.isApplicationRejection());
                setCheckedSilently(pushPending, !pushOptOutSettings.isContactApplied());
                setCheckedSilently(pushInteresting, !pushOptOutSettings.isInterestingJobs());

                counter.release();
            }
        });
    }

    private void setCheckedSilently(CheckBox checkBox, boolean checked) {
        // Removing the listener first stops setChecked from firing a save built from half-filled
        // boxes. bindToggleListeners puts the listeners back once loading ends.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checked);
        // The tint is applied here because setChecked alone does not recolor the drawable.
        tintCheckbox(checkBox, checked);
    }

    private void showLoadError(String message) {
        if(!errorShown) {
            errorShown = true;
            // The loading lock is released first, so that the end of the load leaves the error up.
            loadingView.setLoading(false);
            loadingView.showErrorMessage(message, new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    loadPreferences();
                }
            });
        }
    }

    private void setLoadingState(boolean isLoading) {
        loadingView.setLoading(isLoading);
        // Content is hidden while loading and shown again when loading ends, including after an
        // error.
        content.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    /**
     * Called through the debounced click listener that the binding class sets up.
     */
    @OnClick(R.id.preferences_legals_agb)
    public void onLegalAgbClick() {
        startActivity(LegalActivity.createIntent(getContext(), 2));
    }

    @OnClick(R.id.preferences_legals_privacy)
    public void onLegalPrivacyClick() {
        startActivity(LegalActivity.createIntent(getContext(), 1));
    }

    @OnClick(R.id.preferences_legals_imprint)
    public void onLegalImprintClick() {
        startActivity(LegalActivity.createIntent(getContext(), 3));
    }

    private void tintCheckbox(CompoundButton checkbox, boolean checked)
    {
        // Example: a checked box takes the tenant's branding color, and an unchecked one takes the
        // checkboxGrey color used in onLoaded.
        int color = checked ? application.getTenant().getBrandingColorInt() : getContext().getResources().getColor(R.color.checkboxGrey);
        // index 2 is the drawable on the right of the checkbox
        DrawableCompat.setTint(checkbox.getCompoundDrawables()[2], color);
    }
}
