package com.tordetor.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.material.textfield.TextInputLayout;
import com.tordetor.android.R;

public class LoginPasswordActivity_ViewBinding implements Unbinder {
  public LoginPasswordActivity_ViewBinding(final LoginPasswordActivity target, View source) {
    View view;
    target.inputLayout = c_2.c(source, R.id.login_password_wrapper, "field 'inputLayout'", TextInputLayout.class);
    target.editText = c_2.c(source, R.id.login_password, "field 'editText'", EditText.class);
    view = c_2.b(source, R.id.login_password_continue, "field 'continueButton' and method 'onContinueClick'");
    target.continueButton = c_2.a(view, R.id.login_password_continue, "field 'continueButton'", ActionProcessButton.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        target.onContinueClick(clicked);
      }
    });
    target.subtext = c_2.c(source, R.id.login_password_subtext, "field 'subtext'", TextView.class);
    view = c_2.b(source, R.id.login_password_forgot, "method 'onForgotClick'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        target.onForgotClick(clicked);
      }
    });
  }
}
