/*
 * Binds the subtext TextView of LoginLinkActivity to its message field; there are no click
 * handlers, and a missing or wrongly typed view fails the binding.
 */
package com.tordetor.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class LoginLinkActivity_ViewBinding implements Unbinder {
  public LoginLinkActivity_ViewBinding(LoginLinkActivity target, View source) {
    target.message = Utils.findRequiredViewAsType(source, R.id.login_link_subtext, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
