/*
 * Shows a splash screen and decides where to go: it reads a login deep link into the session, then
 * opens the intro when there are no credentials, or main once the app is initialized. With
 * credentials but no initialized app, it starts or waits on the shared AppInitializer and routes
 * in onEvent when a StartupFinishedEvent arrives. Navigation waits splashDelay before replacing
 * this activity.
 */
package com.tordetor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.model.Tenant;
import com.tordetor.android.util.AppInitializer;
import com.tordetor.android.util.StartupFinishedEvent;
import com.tordetor.android.util.SecurePreferences;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends AppCompatActivity {

  /**
   * Milliseconds, as passed to postDelayed.
   */
  private static int splashDelay = 2000;

  private TordetorApplication application;
  private SecurePreferences session;

  @BindView(R.id.splash_image)
  ImageView image;
  @BindView(R.id.splash_text)
  TextView text;
  @BindView(R.id.splash_root)
  View rootView;

  private void routeFromIntent() {
    Intent intent = getIntent();
    if (!TextUtils.isEmpty(intent.getScheme()) && intent.getScheme().equals("tordetor")
            && intent.getData().getHost().equals("login")) {
      List<String> pathSegments = intent.getData().getPathSegments();
      // A link for another user than the one this app already knows (signed in, or the email
      // entered to ask for the link) is ignored, so that no page can switch the account.
      String username = session.getUsername();
      if (pathSegments.size() >= 2 && !TextUtils.isEmpty(pathSegments.get(0))
              && !TextUtils.isEmpty(pathSegments.get(1))
              && (TextUtils.isEmpty(username) || username.equalsIgnoreCase(pathSegments.get(0)))) {
        session.setUsername(pathSegments.get(0));
        session.setSessionToken(pathSegments.get(1));
      }
    }
    // Routing reads the session after any link above has been stored, so a valid link signs in on
    // this same pass.
    if (!session.hasCredentials()) {
      showLogo();
      goToIntro();
    } else if (!application.isInitialized()) {
      showLogo();
      AppInitializer initializer = AppInitializer.getInstance(this);
      AsyncTask.Status status = initializer.getEffectiveStatus();
      // PENDING starts the initializer, RUNNING just waits for its event, and FINISHED with the
      // app still uninitialized starts a new one from reinitialize.
      switch (status) {
        case PENDING:
          initializer.execute();
          break;
        case RUNNING:
          break;
        case FINISHED:
          if (!application.isInitialized()) {
            AppInitializer.reinitialize(this).execute();
          }
          break;
      }
    } else {
      showTenantBranding();
      goToMain();
    }
  }

  public static Intent createIntent(Context context) {
    Intent intent = new Intent(context, SplashActivity.class);
    // These flags clear the existing task, leaving the splash as its only activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    return intent;
  }

  private void showLogo() {
    image.setImageResource(R.drawable.logo);
    text.setVisibility(View.GONE);
    rootView.setBackgroundResource(R.drawable.background_splash);
  }

  private void showTenantBranding() {
    Tenant tenant = application.getTenant();
    Glide.with(this).load(tenant.getLogoUrl(this)).into(image);
    text.setText(getString(R.string.splash_welcome, tenant.getName()));
    text.setVisibility(View.VISIBLE);
    rootView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
  }

  private void launchAfterDelay(final Intent intent) {
    // After the delay the target starts and the splash finishes, so back does not return here.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        startActivity(intent);
        finish();
      }
    }, splashDelay);
  }

  private void goToIntro() {
    launchAfterDelay(new Intent(this, IntroActivity.class));
  }

  private void goToMain() {
    launchAfterDelay(new Intent(this, MainActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    icepick.Icepick.restoreInstanceState(this, savedInstanceState);
    // Registration comes before routeFromIntent so the event from an initializer started there can
    // be received.
    EventBus.getDefault().register(this);
    application = (TordetorApplication) getApplication();
    session = SecurePreferences.getInstance();
    setContentView(R.layout.activity_splash);
    ButterKnife.bind(this);
    routeFromIntent();
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(StartupFinishedEvent initialized) {
    // A false value shows the error text and stays on the splash with no retry; true shows the
    // tenant branding and goes to main.
    if (!initialized.getValue()) {
      text.setText(R.string.splash_error);
      text.setTextColor(ContextCompat.getColor(this, android.R.color.white));
      text.setVisibility(View.VISIBLE);
    } else {
      showTenantBranding();
      goToMain();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent lets routeFromIntent read the new link instead of the one that first started the
    // activity.
    setIntent(intent);
    routeFromIntent();
  }
}
