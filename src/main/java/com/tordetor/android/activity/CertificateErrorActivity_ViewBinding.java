/*
 * Binds closeButton by id for CertificateErrorActivity, failing with an exception if that view is
 * missing or is not a Button.
 */
package com.tordetor.android.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class CertificateErrorActivity_ViewBinding implements Unbinder {
    public CertificateErrorActivity_ViewBinding(CertificateErrorActivity target, View view) {
        target.closeButton = Utils.findRequiredViewAsType(view, R.id.certificate_error_close, "field 'closeButton'", Button.class);
    }

    @Override
    public void unbind() {
    }

}
