/*
 * Wires RegisterActivity's three view fields to views found by id in the given root and routes
 * clicks on the continue button to onContinueClick.
 */
package com.tordetor.android.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.material.textfield.TextInputLayout;
import com.tordetor.android.R;
import com.tordetor.android.view.SuffixedEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.register_link_wrapper, "field 'inputLayout'", TextInputLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.register_link, "field 'editText'", SuffixedEditText.class);
    // One lookup serves both the continueButton field and the click handler, so the cast view and
    // the clicked view are the same object.
    View view = Utils.findRequiredView(source, R.id.register_continue, "field 'continueButton' and method 'onContinueClick'");
    target.continueButton = Utils.castView(view, R.id.register_continue, "field 'continueButton'", ActionProcessButton.class);
    // The debouncing listener drops rapid repeat clicks before they reach onContinueClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
