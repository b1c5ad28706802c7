/*
 * Passes activity results with request code 140 on to every added ActivityBoundFragment, after the
 * base class has re-attached its loading view and re-checked app initialization; other request
 * codes reach only the base class.
 */
package com.tordetor.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.tordetor.android.fragment.ActivityBoundFragment;

@SuppressLint("Registered")
public class FragmentForwardingActivity extends TordetorBaseActivity {

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 140) {
      for (Fragment fragment : getSupportFragmentManager().getFragments()) {
        if (fragment.isAdded() && fragment instanceof ActivityBoundFragment) {
          fragment.onActivityResult(requestCode, resultCode, data);
        }
      }
    }
  }
}
