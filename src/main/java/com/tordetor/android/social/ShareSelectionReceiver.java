/*
 * Turns a broadcast about a chosen share target into a ShareSelectedEvent on the default EventBus.
 * The package comes from the first ComponentName found among the intent's extras.
 */
package com.tordetor.android.social;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tordetor.android.social.event.ShareSelectedEvent;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ShareSelectionReceiver extends BroadcastReceiver {

    private String extractSharePackage(Intent intent) {
        // Scans every extra, and the first value that is a ComponentName decides the result, so
        // key order matters if several are present; a failing get is logged and skipped.
        for (String key : intent.getExtras().keySet()) {
            try {
                if (intent.getExtras().get(key) instanceof ComponentName) {
                    return ((ComponentName) intent.getExtras().get(key)).getPackageName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With no ComponentName extra, the result is the same package string as
        // SocialNetwork.COPY_LINK.
        return "internal.copy";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String sharePackage = extractSharePackage(intent);
        Timber.d("sharePackage: %s", sharePackage);
        EventBus.getDefault().post(new ShareSelectedEvent(sharePackage));
    }
}
