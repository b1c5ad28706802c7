/*
 * Asks for a tenant's link name, looks the tenant up by domain and stores it on the application,
 * then fetches its SSO configuration and opens the matching page in a custom tab before finishing.
 * onContinueClick starts the chain and its success calls fetchSsoConfig. setContinueLoading marks
 * the button busy while a request runs, and errors appear on the input layout.
 */
package com.tordetor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.material.textfield.TextInputLayout;
import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.model.Error;
import com.tordetor.android.model.SSOConfig;
import com.tordetor.android.model.SSOStatus;
import com.tordetor.android.model.Tenant;
import com.tordetor.android.remoting.ApiClient;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.util.CustomTabHelper;
import com.tordetor.android.util.SimpleTextWatcher;
import com.tordetor.android.view.SuffixedEditText;

import java.net.HttpURLConnection;

public class RegisterActivity extends AppCompatActivity {

  private TordetorApplication application;
  private ApiClient api;
  @BindView(R.id.register_link_wrapper)
  TextInputLayout inputLayout;
  @BindView(R.id.register_link)
  SuffixedEditText editText;
  @BindView(R.id.register_continue)
  ActionProcessButton continueButton;

  /**
   * Must run after ButterKnife.bind, since it uses the bound views; the button starts disabled and
   * dimmed until the text watcher sees input beyond the suffix.
   */
  private void initViews() {
    application = (TordetorApplication) getApplication();
    api = ApiClient.requireInstance();
    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
          onContinueClick(v);
          return true;
        }
        return false;
      }
    });
    editText.setSuffix(getUrlPrefix(), getString(R.string.register_name_hint));
    editText.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Enabled only when the text is longer than the suffix, so a field holding just the suffix
        // stays disabled; the 0.6 alpha marks the disabled state.
        boolean enabled = !TextUtils.isEmpty(s) && s.length() > editText.getCurrentSuffixLength();
        continueButton.setEnabled(enabled);
        continueButton.setAlpha(enabled ? 1.0f : 0.6f);
      }
    });

    continueButton.setAlpha(0.6f);
    continueButton.setEnabled(false);
    continueButton.setMode(ActionProcessButton.Mode.ENDLESS);
  }

  public static Intent createIntent(Context context) {
    return new Intent(context, RegisterActivity.class);
  }

  private String getUrlPrefix() {
    String url = "https://{{tenantShortname}}.jobportal.example";
    // drops the scheme and the tenant placeholder, leaving the domain suffix
    return url.substring(27);
  }

  private void fetchSsoConfig(final Tenant tenant, final int brandingColor) {
    api.fetchSsoConfig(this, tenant.getId(), new Callback<SSOConfig>() {
      @Override
      public void onComplete() {
        setContinueLoading(false);
      }

      @Override
      public void onError(Error error) {
        // A 404 for the SSO config falls back to the plain sign-up page instead of showing an
        // error.
        if (error.getHttpStatus() == HttpURLConnection.HTTP_NOT_FOUND) {
          String url = "https://{{tenantShortname}}.jobportal.example/app/welcome/signup/evm?mobile".replace("{{tenantShortname}}", tenant.getShortname());
          CustomTabHelper.openUrl(RegisterActivity.this, url, brandingColor);
          finish();
        } else {
          inputLayout.setError(error.getLocalizedErrorMessage(RegisterActivity.this));
        }
        setContinueLoading(false);
      }

      @Override
      public void onSuccess(SSOConfig data) {
        String url;
        // PURE SSO status opens the magic-link sign-in page and every other status opens the
        // sign-up page; the placeholder is then replaced with the tenant's short name.
        if (data.getSSOStatus().equals(SSOStatus.SSOStatusEnum.PURE)) {
          url = "https://{{tenantShortname}}.jobportal.example/sso/auth?magicLink&platform=android";
        } else {
          url = "https://{{tenantShortname}}.jobportal.example/app/welcome/signup/evm?mobile";
        }
        url= url.replace("{{tenantShortname}}", tenant.getShortname());
        CustomTabHelper.openUrl(RegisterActivity.this, url, brandingColor);
        setContinueLoading(false);
        finish();
      }
    });
  }

  /**
   * Progress 1 shows the endless spinner and 0 clears it; the button also stops taking clicks
   * while loading, so a second tap cannot start another lookup.
   */
  private void setContinueLoading(boolean isLoading) {
    continueButton.setProgress(isLoading ? 1 : 0);
    continueButton.setClickable(!isLoading);
  }

  @OnClick(R.id.register_continue)
  public void onContinueClick(View view) {
    // Strips the domain suffix from the typed text, so 'team.jobportal.example' becomes 'team'; an
    // empty result means nothing was typed before the suffix.
    String domain = editText.getText().toString().replace(getUrlPrefix(), "");
    if (TextUtils.isEmpty(domain)) {
      inputLayout.setError(getString(R.string.tenant_link_invalid_url));
    } else {
      setContinueLoading(true);
      // application.reset runs before the lookup, so the new tenant is set on a freshly reset
      // application.
      application.reset();
      api.lookupTenantByDomain(this, domain, new Callback<Tenant>() {
        @Override
        public void onComplete() {
          setContinueLoading(false);
        }

        @Override
        public void onError(Error error) {
          // A 404 means no tenant has that domain, so it is shown as an invalid link rather than
          // the server's message.
          if (error.getHttpStatus() == HttpURLConnection.HTTP_NOT_FOUND) {
            inputLayout.setError(getString(R.string.tenant_link_invalid_url));
          } else {
            inputLayout.setError(error.getLocalizedErrorMessage(RegisterActivity.this));
          }
          setContinueLoading(false);
        }

        @Override
        public void onSuccess(Tenant data) {
          // The tenant is stored before its SSO config is fetched with its id and branding color.
          application.setTenant(data);
          fetchSsoConfig(data, data.getBrandingColorInt());
        }
      });
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    ButterKnife.bind(this);
    initViews();
  }

}
