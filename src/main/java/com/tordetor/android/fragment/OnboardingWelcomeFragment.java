/*
 * Shows the first onboarding page. loadData sets a title chosen by whether the tenant has employee
 * advocacy, a fixed description, and a button whose label depends on whether the app has a goal
 * selection. The button is tinted with the tenant's branding color, and every tap calls
 * showSelectGoalPage on the host OnboardingActivity, which onAttach enforces.
 */
package com.tordetor.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.tordetor.android.R;
import com.tordetor.android.activity.OnboardingActivity;
import com.tordetor.android.util.ColorTinter;

public class OnboardingWelcomeFragment extends BaseToolbarFragment
{
    @BindView(R.id.onboarding_welcome_title)
    TextView title;

    @BindView(R.id.onboarding_welcome_description)
    TextView description;

    @BindView(R.id.onboarding_welcome_button)
    Button button;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Same host check as the goal page, because the button handler casts getActivity() to
        // OnboardingActivity.
        if(!(context instanceof OnboardingActivity)) {
            throw new ClassCastException("Wrong parent activity! Parent activity must be an instance of: " + OnboardingActivity.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_onboarding_welcome, container, false);
    }

    @Override
    protected int getTitleRes()
    {
        // No title resource is given, and hasToolbar below returns false, as on the goal page.
        return 0;
    }

    @Override
    protected boolean hasToolbar()
    {
        return false;
    }

    @Override
    protected void loadData()
    {
        // Both steps read application.getTenant(), so the application must have a tenant by the
        // time loadData runs.
        setupHeader();
        setupButton();
    }

    private void setupHeader() {
        boolean hasEmployeeAdvocacy = application.getTenant().hasEmployeeAdvocacy();
        // Example: a tenant with employee advocacy gets onboarding_welcome_title_stories_on, and
        // any other tenant gets onboarding_welcome_title.
        int titleTextId = hasEmployeeAdvocacy ? R.string.onboarding_welcome_title_stories_on : R.string.onboarding_welcome_title;
        title.setText(titleTextId);

        description.setText(R.string.onboarding_welcome_description);
    }

    private void setupButton() {
        // Without a goal selection this is the only page: the button shows the close label, and
        // showSelectGoalPage ends the onboarding. Otherwise it shows the next label.
        boolean isOnlyPage = !application.hasGoalSelection();
        button.setText(isOnlyPage ? getResources().getString(R.string.onboarding_close) : getResources().getString(R.string.onboarding_next));

        ColorTinter.setButtonColor(button, application.getTenant().getBrandingColorInt());

        // The listener does not branch on the page count, so the label set above is the only
        // difference between the close and next cases.
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((OnboardingActivity)getActivity()).showSelectGoalPage();
            }
        });
    }
}
