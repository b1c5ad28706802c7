/*
 * Callback<Void> whose three methods are empty, so any result, error or completion passed to it is
 * dropped.
 */
package com.tordetor.android.remoting;

import com.tordetor.android.model.Error;

public class NoOpCallback implements Callback<Void> {

    @Override
    public void onSuccess(Void o) {

    }

    @Override
    public void onError(Error error) {

    }

    @Override
    public void onComplete() {

    }
}
