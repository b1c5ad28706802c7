/*
 * Receives the device attestation result for one email login attempt and decides how to go on with
 * the email it holds. Without basic integrity, it stops the spinner and shows a warning dialog,
 * and the dialog's button still submits through RetryClickListener. With basic integrity, or when
 * attestation reports an error, it calls LoginEmailActivity.submitEmail directly.
 */
package com.tordetor.android.activity;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.tordetor.android.R;
import com.tordetor.android.security.SafetyNetVerifier;

class IntegrityHandler implements SafetyNetVerifier.AttestationCallback {

    final LoginEmailActivity activity;
    final String email;

    IntegrityHandler(LoginEmailActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onSuccess(boolean hasValidCtsProfileMatch,
                          boolean hasValidBasicIntegrity) {

        // Only the basic integrity flag decides the branch; the CTS profile flag is not read.
        if (!hasValidBasicIntegrity) {
            activity.setLoading(false);
            final AlertDialog.Builder dialog = new AlertDialog.Builder(
                    activity,
                    android.R.style.Theme_Material_Light_Dialog_Alert);
            dialog.setTitle(R.string.login_email_integrity_warning_title);
            dialog.setMessage(R.string.login_email_integrity_warning_message);
            dialog.setPositiveButton("Ok", new RetryClickListener(this));
            dialog.create().show();
        } else {
            activity.submitEmail(email);
        }
    }

    @Override
    public void onError(final String error) {
        // An attestation error shows a short toast but does not block login, because the email is
        // submitted right after.
        Toast.makeText(activity, R.string.login_email_integrity_failed, Toast.LENGTH_SHORT).show();
        activity.submitEmail(email);
    }


}
