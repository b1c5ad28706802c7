package com.tordetor.android.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;
import com.tordetor.android.R;

public class LoginChooserActivity_ViewBinding implements Unbinder {
  private LoginChooserActivity target;
  private View linkView;
  private View passwordView;

  public LoginChooserActivity_ViewBinding(final LoginChooserActivity target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.login_chooser_link, "field 'linkButton' and method 'onLinkButtonClick'");
    target.linkButton = Utils.castView(view, R.id.login_chooser_link, "field 'linkButton'", ActionProcessButton.class);
    linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLinkButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_chooser_password, "method 'onPasswordButtonClick'");
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPasswordButtonClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginChooserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linkButton = null;

    linkView.setOnClickListener(null);
    linkView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
  }
}
