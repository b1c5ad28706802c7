/*
 * Stores the fetched departments on the application, then records success and releases one of the
 * six counts taken by TenantConfigCallback; failures go through the inherited BaseCallback
 * methods.
 */
package com.tordetor.android.util;

import com.tordetor.android.model.Department;

import java.util.List;

class DepartmentsCallback extends AppInitializer.BaseCallback<List<Department>> {

    final AppInitializer appInitializer;

    DepartmentsCallback(AppInitializer appInitializer) {
        appInitializer.super();
        this.appInitializer = appInitializer;
    }

    @Override
    public void onSuccess(List<Department> departments) {
        appInitializer.application.setDepartments(departments);
        appInitializer.setResult(true, 0); // nothing to report
        appInitializer.counter.release();
    }

}
