/*
 * Stores the fetched tenant on the application and starts Glide preloads of its logo and backdrop
 * into the disk cache. It then records success and releases its slot on the initializer's counter.
 * The preloads run asynchronously and are not counted, so initialization can finish before the
 * images arrive.
 */
package com.tordetor.android.util;

import com.tordetor.android.model.Tenant;

class TenantCallback extends AppInitializer.BaseCallback<Tenant> {

    final AppInitializer appInitializer;

    TenantCallback(AppInitializer appInitializer) {
        appInitializer.super();
        this.appInitializer = appInitializer;
    }

    @Override
    public void onSuccess(Tenant tenant) {
        appInitializer.application.setTenant(tenant);

        // download the images into the cache now, and save doing it later
        com.bumptech.glide.Glide.with(appInitializer.application)
                .load(tenant.getLogoUrl(appInitializer.application))
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC))
                .preload();
        com.bumptech.glide.Glide.with(appInitializer.application)
                .load(tenant.getBackdropUrl(appInitializer.application))
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC))
                .preload();
        appInitializer.setResult(true, 0); // nothing to report
        appInitializer.counter.release();
    }

}
