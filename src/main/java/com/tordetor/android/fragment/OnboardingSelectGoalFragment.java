/*
 * Runs the onboarding goal step: loadData fills the header by onboarding type, installs an
 * IncentiveAdapter in the list, starts fetching the incentive list and active incentive, and wires
 * the submit button. IncentiveListCallback hands the result to the adapter, and when the list is
 * empty it turns the button into a plain step to the points page. Submitting sends the adapter's
 * selected incentive through remoteService.setIncentive while the button shows its busy animation,
 * and success moves the host to the points page. pendingRequest holds the latest fetch so that a
 * reload cancels the one before it.
 */
package com.tordetor.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dd.processbutton.iml.ActionProcessButton;
import com.tordetor.android.R;
import com.tordetor.android.activity.OnboardingActivity;
import com.tordetor.android.adapter.IncentiveAdapter;
import com.tordetor.android.decoration.ConfigurableSpacingDecoration;
import com.tordetor.android.model.Error;
import com.tordetor.android.model.Incentive;
import com.tordetor.android.model.UnseenNotification;
import com.tordetor.android.model.UserIncentive;
import com.tordetor.android.model.local.LocalIncentiveList;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.util.ColorTinter;
import com.tordetor.android.view.TordetorLoadingView;

/**
 * Onboarding step where the user picks an incentive goal. The host must be an OnboardingActivity,
 * because bindHeaderText and both click paths cast getActivity() to it.
 */
public class OnboardingSelectGoalFragment extends BaseToolbarFragment
{
    @BindView(R.id.onboarding_select_goal_title)
    TextView title;

    @BindView(R.id.onboarding_select_goal_description)
    TextView description;

    @BindView(R.id.onboarding_select_goal_recycler)
    RecyclerView recycler;

    @BindView(R.id.onboarding_select_goal_loading_view)
    TordetorLoadingView loadingView;

    @BindView(R.id.onboarding_select_goal_button)
    ActionProcessButton button;

    /**
     * Holds the most recent incentive fetch, so reloadIncentives can cancel an older call before
     * it starts a retry.
     */
    private retrofit2.Call pendingRequest;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Throws at attach time, before any view exists, rather than at the first cast during the
        // flow.
        if(!(context instanceof OnboardingActivity)) {
            throw new ClassCastException("Wrong parent activity! Parent activity must be an instance of: " + OnboardingActivity.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_onboarding_select_goal, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadingView.setLogoVisibility(false);
        button.setMode(ActionProcessButton.Mode.ENDLESS);
    }

    @Override
    protected int getTitleRes()
    {
        return 0;
    }

    @Override
    protected boolean hasToolbar()
    {
        return false;
    }

    @Override
    protected void loadData() {
        // Order matters: setupRecycler installs the adapter before the fetch starts, because the
        // fetch callback and the submit handler both cast recycler.getAdapter() to
        // IncentiveAdapter.
        bindHeaderText();
        setupRecycler();
        reloadIncentives();
        setupSubmitButton();
    }

    /**
     * Sets the title and description of the page to the correct texts, depending on the previously selected onboarding type.
     */
    private void bindHeaderText()
    {
        UnseenNotification.NotificationType type = ((OnboardingActivity)getActivity()).getOnboardingType();
        // Only the two onboarding types set texts, and any other type leaves the title and
        // description as inflated. A null type throws NullPointerException at the switch.
        switch(type) {
            case ONBOARDING_NEW: {
                title.setText(R.string.onboarding_goal_title_new);
                description.setText(R.string.onboarding_goal_description_new);
                break;
            }
            case ONBOARDING_EXISTING: {
                title.setText(R.string.onboarding_goal_title_existing);
                description.setText(R.string.onboarding_goal_description_existing);
                break;
            }
        }
    }

    private void setupRecycler() {
        // A fresh adapter is made on every call, so running setup again drops any earlier
        // selection.
        IncentiveAdapter adapter = new IncentiveAdapter(application);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ((androidx.recyclerview.widget.SimpleItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);

        // Decorations stay on the RecyclerView between calls, so the count check keeps the spacing
        // from being added twice when setupRecycler runs again on the same view.
        if(recycler.getItemDecorationCount() == 0) {
            recycler.addItemDecoration(new ConfigurableSpacingDecoration(R.dimen.distance));
        }
    }

    private void setupSubmitButton() {
        button.setText(R.string.onboarding_goal_select);
        // Tints the button with the tenant's branding color, as the welcome page does.
        ColorTinter.setButtonColor(button, application.getTenant().getBrandingColorInt());

        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The selection is read at click time. A null selection shows
                // change_goal_save_error and sends nothing.
                Incentive incentive = ((IncentiveAdapter)recycler.getAdapter()).getSelectedIncentive();

                if(incentive != null) {
                    // The busy state also makes the button unclickable, so repeated taps cannot
                    // send a second request while this one runs.
                    setSubmitLoading(true);
                    // Sends the chosen incentive with the current tenant and user ids. Every
                    // callback method below calls setSubmitLoading(false), so the button always
                    // leaves its busy state.
                    remoteService.setIncentive(getActivity(), incentive, application.getTenant().getId(), application.getCurrentUser().getId(), new Callback<UserIncentive>()
                    {
                        @Override
                        public void onComplete()
                        {
                            setSubmitLoading(false);
                            Toast.makeText(getContext(), R.string.onboarding_select_goal_failed, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onError(Error error)
                        {
                            // After a failure the button becomes clickable again, so the user can
                            // retry the same selection.
                            setSubmitLoading(false);
                            Toast.makeText(getContext(), R.string.onboarding_select_goal_failed, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onSuccess(UserIncentive userIncentive)
                        {
                            // The button is disabled before setSubmitLoading(false) makes it
                            // clickable again, so it stays inactive after success and the goal
                            // cannot be sent twice while the points page opens.
                            button.setEnabled(false);
                            setSubmitLoading(false);
                            ((OnboardingActivity)getActivity()).showPointsPage();
                        }
                    });
                }
                else {
                    Toast.makeText(getContext(), R.string.change_goal_save_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Returns the retrofit Call so that reloadIncentives can keep it for cancellation, and each
     * fetch gets its own IncentiveListCallback.
     */
    private retrofit2.Call requestIncentives() {
        return remoteService.fetchIncentivesAndActive(getActivity(), application.getTenant().getId(), application.getCurrentUser().getId(), new IncentiveListCallback());
    }

    private void reloadIncentives() {
        if(pendingRequest != null) {
            pendingRequest.cancel();
        }

        // Loading is switched on before the request starts. Each IncentiveListCallback outcome
        // calls releaseAllLocks on this same view.
        loadingView.setLoading(true);
        pendingRequest = requestIncentives();
    }

    private void setSubmitLoading(boolean isBusy) {
        // A progress of 1 runs the ENDLESS animation chosen in onViewCreated, and 0 restores the normal
        // state.
        button.setProgress(isBusy ? 1 : 0);
        button.setClickable(!isBusy);
    }

    class IncentiveListCallback implements Callback<LocalIncentiveList> {

        @Override
        public void onSuccess(LocalIncentiveList incentiveList)
        {
            // Example: a tenant with no incentives gets an empty list, so the button label becomes
            // onboarding_next and a tap goes straight to the points page without calling
            // setIncentive.
            if(incentiveList.getIncentives().isEmpty()) {
                button.setText(R.string.onboarding_next);
                // Replacing the listener drops the submit handler from setupSubmitButton, because
                // there is nothing to select.
                button.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        ((OnboardingActivity)getActivity()).showPointsPage();
                    }
                });
            }

            ((IncentiveAdapter)recycler.getAdapter()).updateIncentives(incentiveList.getIncentives(), incentiveList.getActiveIncentive());
            loadingView.releaseAllLocks();
        }

        @Override
        public void onError(Error error)
        {
            // Releases the loading state first, then shows the error. Its retry calls
            // reloadIncentives, which starts a fresh fetch and a new loading state.
            loadingView.releaseAllLocks();
            loadingView.showErrorMessage(R.string.generic_loading_error, new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    reloadIncentives();
                }
            });
        }

        @Override
        public void onComplete()
        {
            loadingView.releaseAllLocks();
        }
    }
}
