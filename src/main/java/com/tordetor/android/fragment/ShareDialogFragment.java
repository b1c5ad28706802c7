/*
 * Dialog that requests a referral link for either an offer or a story and opens a share chooser
 * with it. On view creation it immediately requests a link for the fallback target, and once the
 * application is ready loadContent fills a grid of available share targets, each of which restarts
 * the request for its network. A request locks the dialog and shows a loading view until
 * ShareLinkCallback runs, which starts the chooser when a ShareCallback is set and dismisses the
 * dialog. The chosen target is broadcast to ShareSelectionReceiver.
 */
package com.tordetor.android.fragment;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordetor.android.R;
import com.tordetor.android.adapter.SocialNetworkAdapter;
import com.tordetor.android.decoration.HalfUniformSpacingDecoration;
import com.tordetor.android.model.ReferralLink;
import com.tordetor.android.remoting.ApiClient;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.social.ShareSelectionReceiver;
import com.tordetor.android.social.SocialNetwork;
import com.tordetor.android.social.SocialNetworkClickListener;
import com.tordetor.android.view.BaseLoadingView;

import java.util.List;

public class ShareDialogFragment extends BaseFragment implements SocialNetworkClickListener {

    private static final String ARG_OFFER_ID = "ARG_OFFER_ID";
    private static final String ARG_STORY_ID = "ARG_STORY_ID";

    /**
     * ShareCallback has no methods; only whether one is set matters, since ShareLinkCallback
     * starts the chooser only when callback is non-null.
     */
    public interface ShareCallback {
    }

    @BindView(R.id.share_fragment_content)
    RecyclerView buttonRecyclerView;

    @BindView(R.id.share_fragment_loading_view)
    BaseLoadingView loadingView;

    private int offerId;
    private String storyId;

    ShareCallback callback;

    /**
     * Puts only ARG_OFFER_ID, so storyId reads back as null in onCreate and shareVia takes the offer
     * branch.
     */
    public static ShareDialogFragment newOfferInstance(int offerId) {
        Bundle args = new Bundle();
        args.putInt(ARG_OFFER_ID, offerId);
        return createWithArgs(args);
    }

    private static ShareDialogFragment createWithArgs(Bundle args) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts only ARG_STORY_ID, so offerId reads back as 0 in onCreate, because Bundle.getInt returns 0
     * for a missing key.
     */
    public static ShareDialogFragment newStoryInstance(String storyId) {
        Bundle args = new Bundle();
        args.putString(ARG_STORY_ID, storyId);
        return createWithArgs(args);
    }

    @Override
    protected void loadContent() {
        List<String> referralChannels = application.getTenant().getReferralChannels();
        List<SocialNetwork> networks = SocialNetwork.getAvailableTargets(getContext(), referralChannels);

        // Three-column grid of share targets.
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        SocialNetworkAdapter adapter = new SocialNetworkAdapter(networks);
        adapter.setSocialNetworkClickListener(this);

        buttonRecyclerView.setLayoutManager(layoutManager);
        buttonRecyclerView.setAdapter(adapter);
        buttonRecyclerView.addItemDecoration(new HalfUniformSpacingDecoration());
    }

    /**
     * setCancelable(false) here is undone by setCancelable(true) in ShareLinkCallback's onComplete and onError. The
     * loading view stays up until that callback runs.
     */
    public void shareVia(final SocialNetwork network) {
        // Make the entire dialog non-cancellable for now.
        setCancelable(false);
        // The loading view covers the target grid until ShareLinkCallback hides it, or swaps it
        // for a retry message on error.
        loadingView.setLoading(true);
        loadingView.setLoadingMessage(R.string.share_dialog_loading_text);

        Callback<ReferralLink> callback = new ShareLinkCallback(this, network);
        if (storyId == null) {
            // getShareType maps the chosen network to the request's share type, and the user's
            // locale code goes with both the offer and story requests.
            ApiClient.requireInstance().createReferralLinkForOffer(this, SocialNetwork.getShareType(network), offerId, application.getCurrentUser().getLocaleCode(), callback);
        } else {
            ApiClient.requireInstance().createReferralLinkForStory(this, SocialNetwork.getShareType(network), storyId, application.getCurrentUser().getLocaleCode(), callback);
        }
    }

    public void setCallback(ShareCallback callback) { this.callback = callback; }

    public void startShareIntent(String link) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, link);
        shareIntent.setType("text/plain");

        Intent receiverIntent = new Intent(getContext(), ShareSelectionReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every share reuse one PendingIntent, and
        // FLAG_MUTABLE lets the chooser fill in the selected component before the broadcast
        // reaches ShareSelectionReceiver.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        Intent chooserIntent = Intent.createChooser(shareIntent, "Share link", pendingIntent.getIntentSender());
        // The chooser is started from the activity, not this fragment, so its result under 1494
        // goes to the activity's onActivityResult and does not depend on this dialog, which is
        // dismissed right after.
        requireActivity().startActivityForResult(chooserIntent, 1494);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        offerId = getArguments().getInt(ARG_OFFER_ID);
        storyId = getArguments().getString(ARG_STORY_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the view in its dialog itself.
        View parent = inflater.inflate(R.layout.fragment_dialog_share, container, false);
        // Binding fills buttonRecyclerView and loadingView, which loadContent and shareVia use, so
        // it must happen before onViewCreated calls shareVia.
        ButterKnife.bind(this, parent);
        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first because it sets application, which shareVia needs for the user's locale
        // code, and may call loadContent right away.
        super.onViewCreated(view, savedInstanceState);
        // Default config: share via more...
        shareVia(SocialNetwork.MORE_FALLBACK);
    }

    /**
     * A tap on a share target starts a fresh link request for that network, the same path as the
     * initial share.
     */
    @Override
    public void onSocialNetworkClicked(SocialNetwork network) { shareVia(network); }
}
