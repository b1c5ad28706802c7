/*
 * Holds the Twitter auth client, a Facebook callback manager and the shared ShareSettings, and
 * sends each activity result to whichever of them owns its request code. Fixed codes for the
 * WhatsApp, Xing, mail, SMS and system share flows are only logged. The Twitter client's and
 * ShareSettings' codes are forwarded to them, and everything else goes to Facebook. Tweet outcomes
 * arrive as TweetPostedEvent from TwitterResultReceiver over EventBus.
 */
package com.tordetor.android.social;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.tordetor.android.social.event.TweetPostedEvent;
import com.tordetor.android.social.prefs.ShareSettings;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Routes activity results from share flows and logs tweet outcomes. Each instance goes to
 * EventBus.getDefault().register on construction and to EventBus.getDefault().unregister in unregister(), so unregister() must be
 * called when the owner goes away.
 */
public class SocialShareManager {
    private TwitterAuthClient twitterKit;
    private CallbackManager facebookCallbackManager;
    private ShareSettings shareSettings;

    public SocialShareManager(Activity activity) {
        twitterKit = new TwitterAuthClient();
        facebookCallbackManager = CallbackManager.Factory.create();
        new com.facebook.share.widget.ShareDialog(activity);
        shareSettings = ShareSettings.getInstance();
        EventBus.getDefault().register(this);
    }

    /**
     * Builds the same state as the Activity constructor; only the ShareDialog host differs.
     */
    public SocialShareManager(Fragment fragment) {
        twitterKit = new TwitterAuthClient();
        facebookCallbackManager = CallbackManager.Factory.create();
        new com.facebook.share.widget.ShareDialog(fragment);
        shareSettings = ShareSettings.getInstance();
        EventBus.getDefault().register(this);
    }

    /**
     * Checks run in order, so a fixed code equal to the Twitter or ShareSettings code would be
     * logged and never forwarded.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("social} requestCode %d, resultCode %d", requestCode, resultCode);
        if (requestCode == 40000) {
            Timber.d("social} shared on whatsapp");
        } else if (requestCode == 40002) {
            Timber.d("social} shared on xing");
        } else if (requestCode == 40005) {
            Timber.d("social} shared on mail");
        } else if (requestCode == 40006) {
            Timber.d("social} shared on sms");
        } else if (requestCode == 40007) {
            Timber.d("social} shared on system");
        } else if (requestCode == twitterKit.getRequestCode()) {
            twitterKit.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == shareSettings.getRequestCode()) {
            shareSettings.onActivityResult(requestCode, resultCode, data);
        } else {
            // Facebook receives every unmatched code, including ones that no share flow started.
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TweetPostedEvent event) {
        // TwitterResultReceiver posts the real tweet id on success and -1 otherwise, so > 0
        // separates the two.
        Timber.d("social} shared on Twitter success %b", event.getTweetId() > 0);
    }

}
