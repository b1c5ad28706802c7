/*
 * Base for activities that need the app initialized: onStart and onActivityResult attach a
 * full-screen loading view over the content, then check credentials and the shared AppInitializer.
 * Without credentials the user goes to the email login; otherwise the loading view shows progress
 * until a StartupFinishedEvent hides it or shows an error whose retry reinitializes. It also drops
 * a restored share dialog on creation and opens a referral share chooser.
 */
package com.tordetor.android.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.util.AppInitializer;
import com.tordetor.android.util.StartupFinishedEvent;
import com.tordetor.android.util.SecurePreferences;
import com.tordetor.android.view.BaseLoadingView;
import com.tordetor.android.view.TordetorLoadingView;

import timber.log.Timber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

abstract public class TordetorBaseActivity extends AppCompatActivity {

  /**
   * The chooser that shareReferral opens comes back under this request code.
   */
  protected static final int REFERRAL_SHARE_REQUEST_CODE = 1492;

  protected TordetorApplication application;
  protected SecurePreferences session;
  /**
   * Null until attachLoadingView runs in onStart, so setLoading, showError and setLoadingMessage
   * must not be called before then.
   */
  protected BaseLoadingView loadingView;

  /**
   * commitNow removes the dialog fragment synchronously in onCreate, so a share dialog restored
   * with the fragment state is gone before the activity continues.
   */
  private void removeShareDialog() {
    Fragment shareDialog = getSupportFragmentManager().findFragmentByTag("tordetor.ShareDialog");
    if (shareDialog != null) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.remove(shareDialog);
      transaction.commitNow();
    }
  }

  /**
   * If initialization fails, this loads up the loading view
   * with an error and a try again onClick handler.
   */
  private void showInitError() {
    AppInitializer init = AppInitializer.getInstance(application);
    // Falls back to a generic string when the initializer has no message.
    String error = TextUtils.isEmpty(init.getErrorMessage()) ? getString(R.string.initializer_loading_error) : init.getErrorMessage();
    loadingView.showErrorMessage(error, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        loadingView.setLoading(false);
        loadingView.setLoading(true);
        // A new initializer replaces the failed one; the outcome is handled in onEvent, where a
        // true StartupFinishedEvent hides the view and a false one shows this error again.
        AppInitializer.reinitialize(TordetorBaseActivity.this).execute();
      }
    });
  }

  /**
   * Called from onStart and onActivityResult. Without stored credentials the login screen is
   * opened; otherwise the initializer is started or its current state is shown in the loading view.
   */
  private void ensureInitialized() {
    if (!session.hasCredentials()) {
      // finish keeps this activity off the back stack behind the login screen.
      startActivity(LoginEmailActivity.newEmailIntent(this));
      finish();
    } else {
      // Status is read from the instance that refreshIfStale returns, and that same instance is
      // the one executed.
      AppInitializer initializer = AppInitializer.getInstance(this).refreshIfStale(this);
      AsyncTask.Status status = initializer.getEffectiveStatus();

      switch (status) {
        case PENDING:
          Timber.d("Initializer pending");
          loadingView.setLoadingMessage(getString(R.string.initializer_loading_progress));
          loadingView.setLoading(true);
          initializer.execute();
          break;
        case RUNNING:
          Timber.d("Initializer running");
          // A locked loading view is left as it is while the initializer runs.
          if (!loadingView.isLoadingLocked()) {
            loadingView.setLoading(true);
          }
          break;
        case FINISHED:
          Timber.d("Initializer finished");
          // Finished without the app initialized is treated as a failure and shows the retry
          // error; finished and initialized changes nothing here.
          if (!((TordetorApplication) getApplication()).isInitialized()) {
            loadingView.setLoading(true);
            showInitError();
          }
          break;
      }
    }
  }

  /**
   * Create the loading view if not created yet.
   */
  protected void attachLoadingView() {
    ViewGroup contentView = findViewById(android.R.id.content);
    View loadingView = contentView.findViewById(R.id.content_loading_view);
    // Looks up by id first so repeated calls from onStart and onActivityResult add only one view;
    // it starts GONE and, added last, fills the content area above the layout.
    if (loadingView == null) {
      this.loadingView = new TordetorLoadingView(this);
      this.loadingView.setId(R.id.content_loading_view);

      this.loadingView.setVisibility(View.GONE);
      contentView.addView(this.loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
  }

  public void setLoading(boolean isLoading) {
    loadingView.setLoading(isLoading);
  }

  public void showError(String message, View.OnClickListener retryListener) {
    loadingView.showErrorMessage(message, retryListener);
  }

  public void setLoadingMessage(String message) {
    loadingView.setLoadingMessage(message);
  }

  public void shareReferral(String referralMessage, String link) {
    // Nothing opens unless both arguments are non-empty; the chooser's result comes back through
    // onActivityResult, which re-runs the initialization check.
    if (!TextUtils.isEmpty(referralMessage) && !TextUtils.isEmpty(link)) {
      Intent share = new Intent(Intent.ACTION_SEND);
      share.putExtra(Intent.EXTRA_TEXT, referralMessage);
      share.setType("text/plain");
      startActivityForResult(Intent.createChooser(share, "Refer someone link"), REFERRAL_SHARE_REQUEST_CODE);
    }
  }

  /**
   * Every result, whatever its request code, re-attaches the loading view and re-checks
   * initialization; attachLoadingView comes first because ensureInitialized uses loadingView.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    Timber.d("%s: onActivityResult", getLocalClassName());
    super.onActivityResult(requestCode, resultCode, data);
    attachLoadingView();
    ensureInitialized();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Timber.d("%s: onCreate", getLocalClassName());
    super.onCreate(savedInstanceState);
    icepick.Icepick.restoreInstanceState(this, savedInstanceState);
    // Registered from onCreate to onDestroy, so events arrive even while the activity is stopped.
    EventBus.getDefault().register(this);
    removeShareDialog();
    application = (TordetorApplication) getApplication();
    session = SecurePreferences.getInstance();
  }

  @Override
  public void onDestroy() {
    Timber.d("%s: onDestroy", getLocalClassName());
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(StartupFinishedEvent event) {
    Timber.d("Received Event.OnAppInitialized on main thread");
    if (!event.getValue()) {
      Timber.d("set loading error");
      showInitError();
    } else {
      Timber.d("set loading to false");
      loadingView.setLoading(false);
    }
  }

  /**
   * onNewIntent, onPause, onResume and onStop only log the lifecycle step and call the superclass.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    Timber.d("%s: onNewIntent: %s", getLocalClassName(), intent);
    super.onNewIntent(intent);
  }

  @Override
  protected void onPause() {
    Timber.d("%s: onPause", getLocalClassName());
    super.onPause();
  }

  @Override
  protected void onResume() {
    Timber.d("%s: onResume", getLocalClassName());
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Paired with the Icepick restore in onCreate.
    icepick.Icepick.saveInstanceState(this, outState);
  }

  @Override
  public void onStart() {
    Timber.d("%s: onStart", getLocalClassName());
    super.onStart();
    // attachLoadingView must come first, since ensureInitialized reads loadingView.
    attachLoadingView();
    ensureInitialized();
  }

  @Override
  protected void onStop() {
    Timber.d("%s: onStop", getLocalClassName());
    super.onStop();
  }
}
