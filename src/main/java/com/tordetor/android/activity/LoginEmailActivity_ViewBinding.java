/*
 * Connects LoginEmailActivity to its layout by assigning the wrapper, the email field and the
 * continue button, and sends continue-button clicks to onContinueClick. Each lookup is required,
 * so a layout missing one of these ids, or holding the wrong view type, fails at binding time
 * rather than later.
 */
package com.tordetor.android.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.material.textfield.TextInputLayout;
import com.tordetor.android.R;

public class LoginEmailActivity_ViewBinding implements Unbinder {
  public LoginEmailActivity_ViewBinding(final LoginEmailActivity target, View source) {
    View view;
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.login_email_wrapper, "field 'inputLayout'", TextInputLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.login_email, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_email_continue, "field 'continueButton' and method 'onContinueClick'");
    target.continueButton = Utils.castView(view, R.id.login_email_continue, "field 'continueButton'", ActionProcessButton.class);
    // Debounced so a quick double tap cannot start two attestation and tenant lookups at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContinueClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
