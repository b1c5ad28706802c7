package com.tordetor.android.util;

import com.tordetor.android.model.TenantConfig;

/*
 * This retrieves the tenant config. It has to happen first; on success the
 * other retrievals are started.
 */
class TenantConfigCallback extends AppInitializer.BaseCallback<TenantConfig> {

    final AppInitializer appInitializer;

    TenantConfigCallback(AppInitializer appInitializer) {
        appInitializer.super();
        this.appInitializer = appInitializer;
    }

    @Override
    public void onSuccess(TenantConfig config) {
        // Acquired before any fetch starts, so a fast response cannot drive the count to zero
        // while the rest are still being started.
        appInitializer.counter.acquireMany(6); // get them going: one for each of the six requests
        appInitializer.application.setTenantConfig(config); // set what we got
        appInitializer.fetchUser();
        appInitializer.fetchTenant(); // background logo retrieval
        appInitializer.fetchGamificationConfig(config.getId());
        appInitializer.fetchDepartments(config.getId());
        appInitializer.fetchLocations(config.getId());
        appInitializer.fetchCompanies(config.getId());
        // Cannot override a failure already recorded, since setResult only changes the result
        // while succeeded is still true.
        appInitializer.setResult(true, 0); // nothing to report (yet)
        appInitializer.counter.release();
    }

}
