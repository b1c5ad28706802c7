package com.tordetor.android.util;

import androidx.annotation.NonNull;

import com.tordetor.android.TordetorFirebaseMessagingService;
import com.tordetor.android.model.User;

/**
 * Receives the push-token task and registers the token for the user captured when initialization
 * went idle.
 */
class PushTokenListener implements d.e.a.c.i.d_2<String> {

    final AppInitializer appInitializer;
    final User user;

    PushTokenListener(AppInitializer appInitializer, User user) {
        this.appInitializer = appInitializer;
        this.user = user;
    }

    @Override
    public void a(@NonNull d.e.a.c.i.i_2<String> task) {
        String pushToken = task.k();
        TordetorFirebaseMessagingService.registerPushToken(appInitializer.application, user, pushToken);
    }

}
