/*
 * Shows a modal pop-up about an incentive goal in one of two modes, chosen by which factory method
 * builds it: a confirmation that the goal was claimed, or an offer to claim a UserIncentive. The
 * factories pack the notification id, first name, claimed flag and, in claim mode, the incentive
 * into the arguments Bundle. onCreate unpacks them into fields, and loadContent fills the bound
 * views from those fields. A claim tap puts the button in its progress state and sends the claim
 * to the remote service. Success tells the listener and calls notifyResult; failure re-enables the
 * button and shows a toast.
 */
package com.tordetor.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dd.processbutton.iml.ActionProcessButton;
import com.tordetor.android.R;
import com.tordetor.android.model.Error;
import com.tordetor.android.model.Incentive;
import com.tordetor.android.model.UserIncentive;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.util.ColorTinter;

public class ClaimPopUpDialogFragment extends CancellableDialogFragment {

    /**
     * These are copied from the arguments in onCreate. userIncentive stays null in claimed mode
     * because newClaimedInstance stores no incentive, and loadContent's claimed branch never reads
     * it.
     */
    private String firstName;
    private UserIncentive userIncentive;
    private boolean isClaimed;

    @BindView(R.id.popup_image)
    ImageView image;
    @BindView(R.id.popup_close)
    ImageButton closeButton;
    @BindView(R.id.popup_title)
    TextView title;
    @BindView(R.id.popup_description)
    TextView description;
    @BindView(R.id.popup_claim)
    ActionProcessButton claimButton;

    /**
     * The listener is optional: onClaimClicked checks it for null, so a dialog shown without
     * setListener still calls notifyResult after a successful claim.
     */
    private OnClaimedListener listener;

    public ClaimPopUpDialogFragment() {
        // Drops the dialog's title bar and passes the fragment's current theme back in, so only
        // the style changes.
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
    }

    /**
     * Private, so callers go through one of the two named factories, and both of them set
     * ARG_IS_CLAIMED.
     */
    private static ClaimPopUpDialogFragment newInstance(Bundle args) {
        ClaimPopUpDialogFragment claimPopUpDialogFragment = new ClaimPopUpDialogFragment();
        claimPopUpDialogFragment.setArguments(args);

        return claimPopUpDialogFragment;
    }

    /**
     * In claimed mode no incentive is stored, so loadContent must take its isClaimed branch, which
     * never touches userIncentive.
     */
    public static ClaimPopUpDialogFragment newClaimedInstance(String notifId, String firstName) {
        Bundle bundle = new Bundle();
        CancellableDialogFragment.putNotificationId(bundle, notifId);
        bundle.putString("ARG_FIRST_NAME", firstName);
        bundle.putBoolean("ARG_IS_CLAIMED", true);

        return newInstance(bundle);
    }

    /**
     * The incentive is stored as Serializable, so onCreate reads it back with getSerializable and a
     * cast.
     */
    public static ClaimPopUpDialogFragment newClaimInstance(String notifId, String firstName, UserIncentive userIncentive) {
        Bundle bundle = new Bundle();
        CancellableDialogFragment.putNotificationId(bundle, notifId);
        bundle.putString("ARG_FIRST_NAME", firstName);
        bundle.putSerializable("ARG_USER_INCENTIVE", userIncentive);
        bundle.putBoolean("ARG_IS_CLAIMED", false);

        return newInstance(bundle);
    }

    private void setClaimInProgress(boolean inProgress) {
        // In the process-button library, a progress of 1 shows the in-progress state and 0 the
        // normal one. Making the button unclickable in the meantime keeps a second tap from
        // sending a duplicate claim.
        claimButton.setProgress(inProgress ? 1 : 0);
        claimButton.setClickable(!inProgress);
    }

    @Override
    protected void loadContent() {
        //Listeners
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyResult();
            }
        });

        // isClaimed, firstName and userIncentive must already have been read from the arguments in
        // onCreate before this runs.
        if (isClaimed) {
            title.setText(getResources().getString(R.string.popup_goal_claimed_title));
            description.setText(getResources().getString(R.string.popup_goal_claimed_description));
        } else {
            // The format string receives firstName as its only argument. If the argument was
            // absent, firstName is an empty string rather than null, because of the default used
            // in onCreate.
            title.setText(String.format(getResources().getString(R.string.popup_goal_title), firstName));
            // The arguments go in as required points first and title second, so the placeholders
            // in the string resource must follow that order.
            description.setText(String.format(getResources().getString(R.string.popup_goal_description),
                userIncentive.getRequiredPoints(), userIncentive.getTitle(getContext())));

        }

        // The button is hidden in claimed mode, so it can start a claim only in claim mode, where
        // userIncentive is set.
        claimButton.setVisibility(isClaimed ? View.GONE : View.VISIBLE);
        claimButton.setMode(ActionProcessButton.Mode.ENDLESS);
        claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClaimClicked();
            }
        });

        // Tints the button with the tenant's branding colour, read from the shared application
        // object.
        ColorTinter.setButtonColor(claimButton, application.getTenant().getBrandingColorInt());
    }

    public void onClaimClicked() {
        setClaimInProgress(true);
        // The fragment is passed first, along with the tenant id and the current user's id.
        // onComplete is left empty because both outcomes are handled in onSuccess and onError.
        remoteService.claimIncentive(this, userIncentive,
            application.getTenant().getId(),
            application.getCurrentUser().getId(),
            new Callback<Incentive>() {
                @Override
                public void onSuccess(Incentive incentive) {
                    // The listener is told before notifyResult runs, so it learns of the claim
                    // before the dialog reports its result.
                    if(listener != null) {
                        listener.onClaimed();
                    }

                    notifyResult();
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Error error) {
                    // Only failure re-enables the button, through showClaimError. On success the
                    // button stays in progress while notifyResult runs.
                    showClaimError(error);
                }
            }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // firstName defaults to an empty string when its key is missing. The incentive has no
        // default and comes back null in claimed mode, and the boolean falls back to false.
        firstName = getArguments().getString("ARG_FIRST_NAME", "");
        userIncentive = (UserIncentive) getArguments().getSerializable("ARG_USER_INCENTIVE");
        isClaimed = getArguments().getBoolean("ARG_IS_CLAIMED");
    }

    public void configureDialog() {
        // Both flags are off, so a back press or an outside tap cannot dismiss the dialog. The
        // close button and a successful claim are the exits wired here.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_popup_claim, container, false);

        // Fills the @BindView fields through ClaimPopUpDialogFragment_ViewBinding, so loadContent
        // can use them.
        ButterKnife.bind(this, view);
        configureDialog();
        return view;
    }

    public void setListener(OnClaimedListener listener) {
        this.listener = listener;
    }

    public void showClaimError(Error error) {
        setClaimInProgress(false);

        // The Error supplies its own localized message, with the my_goal_claim_error resource id
        // passed to it.
        Toast.makeText(getContext(),
            error.getLocalizedErrorMessage(getContext(), R.string.my_goal_claim_error),
            Toast.LENGTH_LONG
        ).show();
    }

    /**
     * Implemented by the host to react to a successful claim. It is called before the dialog
     * reports its result.
     */
    public interface OnClaimedListener {
        void onClaimed();
    }
}
