package com.tordetor.android.social;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.e_2;
import com.tordetor.android.social.event.TweetPostedEvent;
import com.tordetor.android.social.prefs.ShareSettings;
import com.twitter.sdk.android.core.identity.f_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Routes activity results from share flows and logs tweet outcomes. Each instance goes to
 * EventBus.d().p on construction and to EventBus.d().r in unregister(), so unregister() must be
 * called when the owner goes away.
 */
public class SocialShareManager {
    private f_2 twitterKit;
    private e_2 facebookCallbackManager;
    private ShareSettings shareSettings;

    public SocialShareManager(Activity activity) {
        twitterKit = new f_2();
        facebookCallbackManager = e_2.a.a();
        new com.facebook.share.d.a(activity);
        shareSettings = ShareSettings.getInstance();
        EventBus.d().p(this);
    }

    public SocialShareManager(Fragment fragment) {
        twitterKit = new f_2();
        facebookCallbackManager = e_2.a.a();
        new com.facebook.share.d.a(fragment);
        shareSettings = ShareSettings.getInstance();
        EventBus.d().p(this);
    }

    /**
     * Codes 40000, 40002 and 40005 to 40007 are only logged and consume the result. They are
     * tested before the Twitter and ShareSettings codes. Any code left unmatched, 40001 for
     * example, falls through to the Facebook callback manager.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        n.a.a.a("social} requestCode %d, resultCode %d", requestCode, resultCode);
        if (requestCode == 40000) {
            n.a.a.a("social} shared on whatsapp");
        } else if (requestCode == 40002) {
            n.a.a.a("social} shared on xing");
        } else if (requestCode == 40005) {
            n.a.a.a("social} shared on mail");
        } else if (requestCode == 40006) {
            n.a.a.a("social} shared on sms");
        } else if (requestCode == 40007) {
            n.a.a.a("social} shared on system");
        } else if (requestCode == twitterKit.a()) {
            twitterKit.b(requestCode, resultCode, data);
        } else if (requestCode == shareSettings.getRequestCode()) {
            shareSettings.onActivityResult(requestCode, resultCode, data);
        } else {
            facebookCallbackManager.a(requestCode, resultCode, data);
        }
    }

    public void unregister() {
        EventBus.d().r(this);
    }

    /**
     * A tweet id above zero counts as success; the failure constructor stores -1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TweetPostedEvent event) {
        n.a.a.a("social} shared on Twitter success %b", event.getTweetId() > 0);
    }

}
