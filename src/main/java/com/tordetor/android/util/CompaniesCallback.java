/*
 * Handles the companies response in the initializer's fan-out: stores the list on the application,
 * records success (which never clears an earlier failure) and releases one counter slot.
 */
package com.tordetor.android.util;

import com.tordetor.android.model.Company;

import java.util.List;

class CompaniesCallback extends AppInitializer.BaseCallback<List<Company>> {

    final AppInitializer appInitializer;

    CompaniesCallback(AppInitializer appInitializer) {
        appInitializer.super();
        this.appInitializer = appInitializer;
    }

    @Override
    public void onSuccess(List<Company> companies) {
        appInitializer.application.setCompanies(companies);
        appInitializer.setResult(true, 0); // nothing to report
        appInitializer.counter.release();
    }

}
