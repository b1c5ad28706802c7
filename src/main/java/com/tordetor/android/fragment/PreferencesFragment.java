package com.tordetor.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.graphics.drawable.a;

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

/**
 * Notification opt-out settings plus links to the legal pages. A checked box means the user wants
 * that message, so it is always the inverse of the stored opt-out flag.
 */
public class PreferencesFragment extends BaseToolbarFragment
{
    @BindView
    CheckBox pushSuccessful;

    @BindView
    CheckBox pushFailed;

    @BindView
    CheckBox pushPending;

    @BindView
    CheckBox pushInteresting;

    @BindView
    CheckBox emailsRecommendations;

    @BindView
    CheckBox emailsSpecials;

    @BindView
    CheckBox emailsNewsletter;

    @BindView
    TextView linkAgb;

    @BindView
    TextView linkPrivacy;

    @BindView
    TextView linkImprint;

    @BindView
    BaseLoadingView loadingView;

    @BindView
    View content;

    /**
     * Reset at the start of each load so that, when both requests fail, only the first error is
     * shown.
     */
    private boolean errorShown;

    @Override
    public View S0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_preferences, container, false);
    }

    @Override
    public void e1()
    {
        // Asks MainActivity to sync the opt-out settings, skipped when G() is null. The cast
        // requires a MainActivity host.
        androidx.fragment.app.e_2 activity = G();
        if(activity != null) {
            ((MainActivity) activity).syncOptOutSettings();
        }

        super.e1();
    }

    @Override
    protected void onLoaded()
    {
        // Greys the right-hand drawable (index 2) of every box. setCheckedSilently and the
        // listeners recolor them by state.
        int tintColor = h0().getColor(R.color.checkboxGrey);
        a.n(pushSuccessful.getCompoundDrawables()[2], tintColor);
        a.n(pushFailed.getCompoundDrawables()[2], tintColor);
        a.n(pushPending.getCompoundDrawables()[2], tintColor);
        a.n(pushInteresting.getCompoundDrawables()[2], tintColor);

        a.n(emailsRecommendations.getCompoundDrawables()[2], tintColor);
        a.n(emailsSpecials.getCompoundDrawables()[2], tintColor);
        a.n(emailsNewsletter.getCompoundDrawables()[2], tintColor);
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
     * Bound from onIdle after the loaded values are applied, so filling the boxes during the first
     * load does not send settings back.
     */
    private void bindToggleListeners() {
        CompoundButton.OnCheckedChangeListener emailToggleListener = new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                tintCheckbox(buttonView, isChecked);

                // Rebuilds all three email flags from the current boxes, not only the toggled one.
                // For example, a checked newsletter box gives newsletter = false, meaning not
                // opted out.
                EmailOptOutSettings settings = new EmailOptOutSettings();
                settings.setReferredApplications(!emailsRecommendations.isChecked());
                settings.setCampaign(!emailsSpecials.isChecked());
                settings.setNewsletter(!emailsNewsletter.isChecked());

                application.setEmailOptOutSettings(settings);
            }
        };

        emailsSpecials.setOnCheckedChangeListener(emailToggleListener);
        emailsNewsletter.setOnCheckedChangeListener(emailToggleListener);
        emailsRecommendations.setOnCheckedChangeListener(emailToggleListener);

        CompoundButton.OnCheckedChangeListener pushToggleListener = new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                tintCheckbox(buttonView, isChecked);

                // Same rule for push: all four flags come from the boxes, each one inverted.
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
        errorShown = false;

        // Sized for the two requests below. Each callback releases it exactly once, on success or
        // on error, and onComplete does not release it.
        final LoadingCounter counter = new LoadingCounter(2);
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
                bindToggleListeners();
            }
        });

        remoteService.getEmailOptOutSettings(this, application.getUser().getId(), new Callback<EmailOptOutSettings>()
        {
            @Override
            public void onComplete()
            {

            }

            @Override
            public void onError(Error error)
            {
                showLoadError(error.getLocalizedErrorMessage(N()));
                counter.release();
            }

            @Override
            public void onSuccess(EmailOptOutSettings emailOptOutSettings)
            {
                // The boxes show subscription, so each one is the negation of its opt-out flag.
                setCheckedSilently(emailsNewsletter, !emailOptOutSettings.isNewsletter());
                setCheckedSilently(emailsRecommendations, !emailOptOutSettings.isReferredApplications());
                setCheckedSilently(emailsSpecials, !emailOptOutSettings.isCampaign());

                counter.release();
            }
        });

        remoteService.getPushOptOutSettings(this, application.getUser().getId(), new Callback<PushOptOutSettings>()
        {
            @Override
            public void onComplete()
            {

            }

            @Override
            public void onError(Error error)
            {
                showLoadError(error.getLocalizedErrorMessage(N()));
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
        checkBox.setChecked(checked);
        tintCheckbox(checkBox, checked);
    }

    /**
     * Only the first failure of a load shows an error. Retry reruns both requests through
     * loadPreferences, which resets errorShown.
     */
    private void showLoadError(String message) {
        if(!errorShown) {
            errorShown = true;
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
        // Content is GONE while loading, so partly filled boxes are never visible.
        content.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    @OnClick
    public void onLegalAgbClick() {
        // The number passed to LegalActivity.createIntent picks the page. The three links use 2, 1
        // and 3.
        k2(LegalActivity.createIntent(N(), 2));
    }

    @OnClick
    public void onLegalPrivacyClick() {
        k2(LegalActivity.createIntent(N(), 1));
    }

    @OnClick
    public void onLegalImprintClick() {
        k2(LegalActivity.createIntent(N(), 3));
    }

    private void tintCheckbox(CompoundButton checkbox, boolean checked)
    {
        // Checked boxes take the company branding color, unchecked ones the same grey as in
        // onLoaded.
        int color = checked ? application.getCompany().getBrandingColorInt() : N().getResources().getColor(R.color.checkboxGrey);
        // index 2 is the drawable on the right of the checkbox
        a.n(checkbox.getCompoundDrawables()[2], color);
    }
}
