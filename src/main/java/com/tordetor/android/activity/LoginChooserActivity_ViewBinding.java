package com.tordetor.android.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.dd.processbutton.iml.ActionProcessButton;
import com.tordetor.android.R;

public class LoginChooserActivity_ViewBinding implements Unbinder {
  public LoginChooserActivity_ViewBinding(final LoginChooserActivity target, View source) {
    View view;
    view = c_2.b(source, R.id.login_chooser_link, "field 'linkButton' and method 'onLinkButtonClick'");
    target.linkButton = c_2.a(view, R.id.login_chooser_link, "field 'linkButton'", ActionProcessButton.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        target.onLinkButtonClick(clicked);
      }
    });
    view = c_2.b(source, R.id.login_chooser_password, "method 'onPasswordButtonClick'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        target.onPasswordButtonClick(clicked);
      }
    });
  }
}
