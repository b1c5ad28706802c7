/*
 * Last step of the password login chain. Given the user, it opens the token login page when the
 * account must finish setup or has an unverified email, and otherwise starts SplashActivity. In
 * both cases it then clears the loading state on the activity.
 */
package com.tordetor.android.activity;

import com.tordetor.android.model.TenantConfig;
import com.tordetor.android.model.User;

class UserCallback extends LoginPasswordActivity.ErrorHandlingCallback<User> {

    final TenantConfigCallback tenantConfigCallback;
    final TenantConfig config;

    UserCallback(TenantConfigCallback tenantConfigCallback, TenantConfig config) {
        // The inner superclass is bound to the same activity that started the chain, reached
        // through the TenantConfigCallback and its TokenCallback.
        tenantConfigCallback.tokenCallback.activity.super();
        this.tenantConfigCallback = tenantConfigCallback;
        this.config = config;
    }

    @Override
    public void onSuccess(User user) {
        // A null account state counts as verified; only the setup flag or an explicitly unverified
        // email sends the user to the web page.
        if (user.isMustFinishSetup() ||
                (user.getAccountState() != null
                        && !user.getAccountState().isEmailVerified())) {
            tenantConfigCallback.tokenCallback.activity.openTokenLogin(config.getShortname());
        } else {
            tenantConfigCallback.tokenCallback.activity.startActivity(SplashActivity.createIntent(tenantConfigCallback.tokenCallback.activity));
        }

        tenantConfigCallback.tokenCallback.activity.setLoading(false);
    }
}
