/*
 * Binds LoginPasswordActivity's wrapper, password field, continue button and subtext. It routes
 * clicks on the continue button to onContinueClick and clicks on the forgot view to onForgotClick.
 * All lookups are required, so a missing id or a wrong view type fails when the activity binds.
 * The forgot view only gets a listener and is not stored in a field.
 */
package com.tordetor.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.material.textfield.TextInputLayout;
import com.tordetor.android.R;

public class LoginPasswordActivity_ViewBinding implements Unbinder {
  public LoginPasswordActivity_ViewBinding(final LoginPasswordActivity target, View source) {
    View view;
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.login_password_wrapper, "field 'inputLayout'", TextInputLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_password_continue, "field 'continueButton' and method 'onContinueClick'");
    target.continueButton = Utils.castView(view, R.id.login_password_continue, "field 'continueButton'", ActionProcessButton.class);
    // Debounced clicks keep a double tap from sending two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContinueClick(clicked);
      }
    });
    target.subtext = Utils.findRequiredViewAsType(source, R.id.login_password_subtext, "field 'subtext'", TextView.class);
    // The local view variable is reused once the continue button's listener is attached.
    view = Utils.findRequiredView(source, R.id.login_password_forgot, "method 'onForgotClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onForgotClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
