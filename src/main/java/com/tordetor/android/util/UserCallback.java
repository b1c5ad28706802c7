/*
 * Stores the fetched current user on the application, records success and releases one initializer
 * count, in the same way as the other follow-up fetches.
 */
package com.tordetor.android.util;

import com.tordetor.android.model.User;

class UserCallback extends AppInitializer.BaseCallback<User> {

    final AppInitializer appInitializer;

    UserCallback(AppInitializer appInitializer) {
        appInitializer.super();
        this.appInitializer = appInitializer;
    }

    @Override
    public void onSuccess(User user) {
        appInitializer.application.setUser(user); // set what we got
        appInitializer.setResult(true, 0); // nothing to report
        appInitializer.counter.release();
    }

}
