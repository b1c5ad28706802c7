/*
 * Fills TordetorLoadingView's four view fields when inflateContent binds it, looking each one up
 * by id under source and casting it to the field type; a missing id throws, naming the field.
 */
package com.tordetor.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.tordetor.android.R;

public class TordetorLoadingView_ViewBinding implements Unbinder {
  public TordetorLoadingView_ViewBinding(final TordetorLoadingView target, View source) {
    target.logo = Utils.findRequiredViewAsType(source, R.id.loading_logo, "field 'logo'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'text'", TextView.class);
    target.indeterminateProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress_indeterminate, "field 'indeterminateProgress'", CircularProgressView.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.loading_retry, "field 'retryButton'", Button.class);
  }

  /**
   * Empty, so the bound views stay assigned after unbinding.
   */
  @Override
  public void unbind() {
  }
}
