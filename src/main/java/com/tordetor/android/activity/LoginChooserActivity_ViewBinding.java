/*
 * Connects LoginChooserActivity to its layout: it looks up the link button, stores it in
 * linkButton, and routes clicks on the link and password buttons to onLinkButtonClick and
 * onPasswordButtonClick. Every lookup is required, so a missing id or a wrong view type fails at
 * binding time with the quoted description.
 */
package com.tordetor.android.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;
import com.tordetor.android.R;

public class LoginChooserActivity_ViewBinding implements Unbinder {
  public LoginChooserActivity_ViewBinding(final LoginChooserActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.login_chooser_link, "field 'linkButton' and method 'onLinkButtonClick'");
    target.linkButton = Utils.castView(view, R.id.login_chooser_link, "field 'linkButton'", ActionProcessButton.class);
    // Debounced clicks drop taps that arrive in quick succession, so a double tap cannot request
    // two magic links.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLinkButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_chooser_password, "method 'onPasswordButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPasswordButtonClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
