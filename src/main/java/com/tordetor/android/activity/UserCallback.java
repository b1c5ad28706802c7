package com.tordetor.android.activity;

import com.tordetor.android.model.TenantConfig;
import com.tordetor.android.model.User;

class UserCallback extends LoginPasswordActivity.ErrorHandlingCallback<User> {

    final TenantCallback tenantCallback;
    final TenantConfig config;

    UserCallback(TenantCallback tenantCallback, TenantConfig config) {
        tenantCallback.tokenCallback.activity.super();
        this.tenantCallback = tenantCallback;
        this.config = config;
    }

    @Override
    public void onSuccess(User user) {
        if (user.isMustFinishSetup() ||
                (user.getAccountState() != null
                        && !user.getAccountState().isEmailVerified())) {
            tenantCallback.tokenCallback.activity.openTokenLogin(config.getShortname());
        } else {
            tenantCallback.tokenCallback.activity.startActivity(SplashActivity.createIntent(tenantCallback.tokenCallback.activity));
        }

        tenantCallback.tokenCallback.activity.setLoading(false);
    }
}
