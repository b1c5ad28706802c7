package com.tordetor.android.fragment;

import android.view.View;

import com.tordetor.android.R;
import com.tordetor.android.model.ReferralLink;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.social.SocialNetwork;
import com.tordetor.android.util.SecurePreferences;

/**
 * Fetch and process the share link.
 */
class ShareLinkCallback implements Callback<ReferralLink> {

    final ShareDialogFragment fragment;
    final SocialNetwork network;

    ShareLinkCallback(ShareDialogFragment fragment, SocialNetwork network) {
        this.fragment = fragment;
        this.network = network;
    }

    /**
     * Runs after both success and error and restores setCancelable(true), which shareVia set to false.
     */
    @Override
    public void onComplete() { fragment.setCancelable(true); }

    @Override
    public void onError(com.tordetor.android.model.Error error) {
        // The retry listener calls shareVia again, which turns loading back on and requests a new
        // link.
        fragment.loadingView.setLoading(false);
        fragment.loadingView.showErrorMessage(R.string.share_dialog_loading_error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Immediate retry.
                fragment.shareVia(network);
            }
        });

        // Make the entire fragment cancellable again.
        fragment.setCancelable(true);
    }

    @Override
    public void onSuccess(ReferralLink referralLink) {
        // When no ShareCallback is set, no chooser is started, yet the dialog is still closed
        // below. The activity's simple class name is stored first, so
        // BaseToolbarFragment.isOwnerSelf can compare against it once a target is chosen.
        if (fragment.callback != null) {
            // Remember which activity started the share.
            SecurePreferences.getInstance().setShareParentActivityName(fragment.getActivity().getClass().getSimpleName());
            fragment.startShareIntent(referralLink.getLink());
        }

        fragment.loadingView.setLoading(false);
        // Dismiss the fragment since the share intent will occur normally.
        fragment.dismissAllowingStateLoss();
    }

}
