/*
 * Stores the fetched locations on the application, records success and releases one count; when
 * this is the last open request, the release triggers the initializer's onIdle.
 */
package com.tordetor.android.util;

import com.tordetor.android.model.Location;

import java.util.List;

class LocationsCallback extends AppInitializer.BaseCallback<List<Location>> {

    final AppInitializer appInitializer;

    LocationsCallback(AppInitializer appInitializer) {
        appInitializer.super();
        this.appInitializer = appInitializer;
    }

    @Override
    public void onSuccess(List<Location> locations) {
        appInitializer.application.setLocations(locations);
        appInitializer.setResult(true, 0); // nothing to report
        appInitializer.counter.release();
    }

}
