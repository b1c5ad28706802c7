/*
 * Forwards the keyboard's send action from a text field to LoginPasswordActivity.onContinueClick,
 * so pressing send on the keyboard acts like tapping continue.
 */
package com.tordetor.android.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EnterKeyListener implements TextView.OnEditorActionListener {

    final LoginPasswordActivity activity;

    EnterKeyListener(LoginPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEND is consumed; returning false for any other action leaves it to the
        // text field's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            activity.onContinueClick(v);
            return true;
        }
        return false;
    }
}
