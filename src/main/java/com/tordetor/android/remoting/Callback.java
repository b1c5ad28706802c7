/*
 * Listener for an operation's result: a value, an Error, or completion.
 */
package com.tordetor.android.remoting;

import com.tordetor.android.model.Error;

public interface Callback<T> {

    void onSuccess(T response);

    void onError(Error error);

    void onComplete();
}
