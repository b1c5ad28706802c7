/*
 * Handles the integrity warning dialog's button by submitting the handler's email through its
 * activity, so login still goes ahead after the warning; which button was pressed is not checked.
 */
package com.tordetor.android.activity;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

    final IntegrityHandler integrityHandler;

    RetryClickListener(IntegrityHandler integrityHandler) {
        this.integrityHandler = integrityHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, final int which) {
        integrityHandler.activity.submitEmail(integrityHandler.email);
    }
}
