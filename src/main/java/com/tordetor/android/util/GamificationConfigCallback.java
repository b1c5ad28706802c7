/*
 * Stores the tenant's gamification config on the application and releases one initializer count;
 * appInitializer.super() binds the inherited BaseCallback to the same initializer, whose error
 * path also releases a count.
 */
package com.tordetor.android.util;

import com.tordetor.android.model.GamificationConfig;

class GamificationConfigCallback extends AppInitializer.BaseCallback<GamificationConfig> {

    final AppInitializer appInitializer;

    GamificationConfigCallback(AppInitializer appInitializer) {
        appInitializer.super();
        this.appInitializer = appInitializer;
    }

    @Override
    public void onSuccess(GamificationConfig config) {
        appInitializer.application.setGamificationConfig(config);
        appInitializer.setResult(true, 0); // nothing to report
        appInitializer.counter.release();
    }

}
