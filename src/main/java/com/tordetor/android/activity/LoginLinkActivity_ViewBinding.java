package com.tordetor.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class LoginLinkActivity_ViewBinding implements Unbinder {
  private LoginLinkActivity target;

  public LoginLinkActivity_ViewBinding(LoginLinkActivity target, View source) {
    this.target = target;
    target.message = Utils.findRequiredViewAsType(source, R.id.login_link_subtext, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginLinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
  }
}
