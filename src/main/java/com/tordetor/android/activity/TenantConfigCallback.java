/*
 * After the tenant configuration arrives, fetches the user and passes it together with the
 * configuration on to UserCallback, while errors go to the inherited handling.
 */
package com.tordetor.android.activity;

import com.tordetor.android.model.TenantConfig;

class TenantConfigCallback extends LoginPasswordActivity.ErrorHandlingCallback<TenantConfig> {

    final TokenCallback tokenCallback;

    TenantConfigCallback(TokenCallback tokenCallback) {
        // ErrorHandlingCallback is an inner class, so this qualified super call makes the token
        // callback's activity its enclosing instance.
        tokenCallback.activity.super();
        this.tokenCallback = tokenCallback;
    }

    @Override
    public void onSuccess(TenantConfig config) {
        tokenCallback.activity.apiService.fetchUser(tokenCallback.activity, new UserCallback(this, config));
    }
}
