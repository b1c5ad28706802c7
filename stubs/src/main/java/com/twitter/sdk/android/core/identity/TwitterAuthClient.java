/*
 * Stand-in for Twitter Kit's TwitterAuthClient, which no package registry serves. Twitter sign-in is
 * a sign-in service that is not rebuilt here: nothing starts it, so no result is ever its own.
 */
package com.twitter.sdk.android.core.identity;

import android.content.Intent;

public class TwitterAuthClient {

    private static final int REQUEST_CODE = 140;

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    /**
     * Ignores every result; Twitter Kit hands it to the sign-in callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
