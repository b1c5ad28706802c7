package com.tordetor.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.tordetor.android.R;

public class LoginLinkActivity_ViewBinding implements Unbinder {
  public LoginLinkActivity_ViewBinding(LoginLinkActivity target, View source) {
    target.message = c_2.c(source, R.id.login_link_subtext, "field 'message'", TextView.class);
  }
}
