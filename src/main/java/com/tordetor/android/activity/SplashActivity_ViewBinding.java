/*
 * Assigns SplashActivity's image, text and root view from views found by id in the given root; the
 * root stays a plain View, since only its background is changed.
 */
package com.tordetor.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    target.image = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.splash_text, "field 'text'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.splash_root, "field 'rootView'");
  }

  @Override
  public void unbind() {
  }
}
