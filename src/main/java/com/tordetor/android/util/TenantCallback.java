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
        // Stores the tenant, then starts Glide preloads of the logo and backdrop. The preloads'
        // outcome does not affect the initialization result.
        appInitializer.application.setTenant(tenant);

        // download the images into the cache now, and save doing it later
        com.bumptech.glide.c_2.t(appInitializer.application)
                .t(tenant.getLogoUrl(appInitializer.application))
                .b(new com.bumptech.glide.r.f_2().g(com.bumptech.glide.load.p.j_2.b))
                .I0();
        com.bumptech.glide.c_2.t(appInitializer.application)
                .t(tenant.getBackdropUrl(appInitializer.application))
                .b(new com.bumptech.glide.r.f_2().g(com.bumptech.glide.load.p.j_2.b))
                .I0();
        appInitializer.setResult(true, 0); // nothing to report
        appInitializer.counter.release();
    }

}
