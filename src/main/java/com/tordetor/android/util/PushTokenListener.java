/*
 * Receives the result of the Firebase Messaging token request made after a successful
 * initialization. It passes the token, together with the user captured when the request was made,
 * to the messaging service for registration. A failed task is dropped and not retried.
 */
package com.tordetor.android.util;

import androidx.annotation.NonNull;

import com.tordetor.android.TordetorFirebaseMessagingService;
import com.tordetor.android.model.User;

class PushTokenListener implements com.google.android.gms.tasks.OnCompleteListener<String> {

    final AppInitializer appInitializer;
    final User user;

    PushTokenListener(AppInitializer appInitializer, User user) {
        this.appInitializer = appInitializer;
        this.user = user;
    }

    @Override
    public void onComplete(@NonNull com.google.android.gms.tasks.Task<String> task) {
        if (!task.isSuccessful()) {
            return; // no token this time: nothing to register
        }
        String pushToken = task.getResult();
        TordetorFirebaseMessagingService.registerPushToken(appInitializer.application, user, pushToken);
    }

}
