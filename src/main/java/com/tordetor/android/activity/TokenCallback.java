/*
 * First callback of the password login chain. It saves the returned token in the session, then
 * requests the tenant config for the session's username and passes itself to TenantConfigCallback.
 * Error display and loading reset come from ErrorHandlingCallback.
 */
package com.tordetor.android.activity;

import com.tordetor.android.model.TokenWrapper;

class TokenCallback extends LoginPasswordActivity.ErrorHandlingCallback<TokenWrapper> {

    final LoginPasswordActivity activity;

    TokenCallback(LoginPasswordActivity activity) {
        // An inner-class superclass needs an enclosing instance, so the activity qualifies the
        // super call.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(TokenWrapper data) {
        activity.session.setSessionToken(data.getToken());
        activity.apiService.fetchTenantConfig(null, activity.session.getUsername(), new TenantConfigCallback(this));
    }
}
