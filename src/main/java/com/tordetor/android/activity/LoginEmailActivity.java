/*
 * First login step: it validates the typed email, runs a device attestation, then works out which
 * tenant the email belongs to and how that tenant signs in. Control runs onContinueClick →
 * checkIntegrity → IntegrityHandler → submitEmail → fetchTenant. From there it goes either to an
 * OIDC sign-in in a custom tab or to checkSsoConfig, which picks SSO in a custom tab or
 * LoginChooserActivity. Each step stores its result on TordetorApplication or in SecurePreferences
 * (tenant config, tenant, username) for the later screens. Every failure path puts a message on
 * the input layout and clears the loading state.
 */
package com.tordetor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.appcompat.app.AppCompatActivity;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.material.textfield.TextInputLayout;
import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.model.Error;
import com.tordetor.android.model.SSOConfig;
import com.tordetor.android.model.Tenant;
import com.tordetor.android.model.TenantConfig;
import com.tordetor.android.remoting.ApiClient;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.security.SafetyNetVerifier;
import com.tordetor.android.util.CustomTabHelper;
import com.tordetor.android.util.EmailValidator;
import com.tordetor.android.util.SecurePreferences;

import java.net.HttpURLConnection;
import java.util.List;

import timber.log.Timber;

public class LoginEmailActivity extends AppCompatActivity {

    private TordetorApplication application;
    private SecurePreferences session;
    private ApiClient apiService;

    @BindView(R.id.login_email_wrapper)
    TextInputLayout inputLayout;

    @BindView(R.id.login_email)
    EditText editText;

    @BindView(R.id.login_email_continue)
    ActionProcessButton continueButton;

    public static Intent newEmailIntent(Context context) {
        return new Intent(context, LoginEmailActivity.class);
    }

    /**
     * Invalid-credential errors get an email-specific string; all other codes use the error's own
     * localized message.
     */
    private String getErrorMessage(Error error) {
        return (error.getCode() == Error.ErrorCodes.INVALID_USER_CREDENTIALS.getValue()) ?
                getString(R.string.webservice_error_13_mail)
                : error.getLocalizedErrorMessage(this);
    }

    private void fetchTenant(final TenantConfig tenantConfig) {
        // Set before the tenant request is issued; submitEmail has already stored the same object.
        application.setTenantConfig(tenantConfig);

        apiService.fetchTenant(new Callback<Tenant>() {
            @Override
            public void onSuccess(Tenant tenant) {
                // The password screen reads the tenant from the application.
                application.setTenant(tenant);
                // Any non-zero OIDC status goes straight to the OIDC sign-in. Only a zero status
                // moves on to check the tenant's SSO configuration.
                if (tenant.getOidcStatus() != 0) {
                    // openSsoLogin substitutes the tenant's shortname into the URL template.
                    openSsoLogin(tenant.getShortname(),
                            "https://{{tenantShortname}}.careerhub.example/sso/oidc/auth?magicLink&platform=android");
                } else {
                    checkSsoConfig(tenantConfig);
                }
            }

            @Override
            public void onError(Error error) {
                inputLayout.setError(getErrorMessage(error));
                setLoading(false);
            }

            @Override
            public void onComplete() {
                setLoading(false);
            }
        });
    }

    private void checkSsoConfig(final TenantConfig tenantConfig) {
        apiService.fetchSsoConfig(this, tenantConfig.getId(), new Callback<SSOConfig>() {
            @Override
            public void onSuccess(SSOConfig ssoConfig) {
                // PURE always opens SSO. MIXED opens SSO only when the user's email domain is
                // whitelisted. Every other status falls back to the chooser.
                switch (ssoConfig.getSSOStatus()) {
                    case PURE:
                        openSsoLogin(tenantConfig.getShortname(),
                                "https://{{tenantShortname}}.careerhub.example/sso/auth?magicLink&platform=android");
                        break;
                    case MIXED:
                        if (isWhitelistedDomain(ssoConfig.getDomainWhitelist())) {
                            openSsoLogin(tenantConfig.getShortname(),
                                    "https://{{tenantShortname}}.careerhub.example/sso/auth?magicLink&platform=android");
                        } else {
                            openChooser();
                        }
                        break;
                    default:
                        openChooser();
                        break;
                }
                setLoading(false);
            }

            @Override
            public void onError(Error error) {
                // A 404 is treated as the tenant having no SSO configuration, so the flow
                // continues to the chooser instead of showing an error.
                if (error.getHttpStatus() == HttpURLConnection.HTTP_NOT_FOUND) {
                    openChooser();
                } else {
                    inputLayout.setError(getErrorMessage(error));
                }
                setLoading(false);
            }

            @Override
            public void onComplete() {
                setLoading(false);
            }

            private boolean isWhitelistedDomain(List<String> domainWhitelist) {
                String[] usernamePieces = session.getUsername().split("@");
                if (usernamePieces.length != 2) {
                    return false;
                } else {
                    String emailDomain = usernamePieces[1];
                    for (String domain : domainWhitelist) {
                        if (emailDomain.equalsIgnoreCase(domain)) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        });
    }

    /**
     * Package-private because IntegrityHandler calls it to stop the spinner before showing its
     * warning dialog.
     */
    final void setLoading(final boolean isLoading) {
        continueButton.setProgress(isLoading ? 1 : 0);
        continueButton.setClickable(!isLoading);
    }

    private void openChooser() {
        startActivity(LoginChooserActivity.newChooserIntent(this));
    }

    /**
     * Replaces every {{tenantShortname}} placeholder with the given shortname and opens the result
     * in a custom tab through CustomTabHelper.
     */
    private void openSsoLogin(String tenantShortname, String ssoUrl) {
        setLoading(false);
        CustomTabHelper.openUri(
                this,
                Uri.parse(ssoUrl.replace("{{tenantShortname}}", tenantShortname)));
    }

    /**
     * Called by IntegrityHandler and RetryClickListener once attestation has finished, which is
     * why it is package-private. It resets the application's request state before starting a new
     * tenant lookup.
     */
    final void submitEmail(final String email) {
        setLoading(true);
        application.resetRequestState();

        apiService.fetchTenantConfig(this, email, new Callback<TenantConfig>() {
            @Override
            public void onSuccess(TenantConfig data) {
                application.setTenantConfig(data);
                // The username is saved only after a tenant config comes back for it, so the
                // chooser, link and password screens read an address that resolved to a tenant.
                session.setUsername(email);
                fetchTenant(data);
            }

            @Override
            public void onError(Error error) {
                application.resetRequestState();
                inputLayout.setError(getErrorMessage(error));
                setLoading(false);
            }

            @Override
            public void onComplete() {
                application.resetRequestState();
                setLoading(false);
            }
        });
    }

    /**
     * The attestation result arrives in IntegrityHandler, which carries the email forward to
     * submitEmail.
     */
    private void checkIntegrity(String email) {
        new SafetyNetVerifier().requestAttestation(this, new IntegrityHandler(this, email));
    }

    @OnClick(R.id.login_email_continue)
    public void onContinueClick(View view) {
        final String email = editText.getText().toString();
        if (EmailValidator.isValidEmail(email)) {
            setLoading(true);
            application.resetRequestState();
            // If starting the attestation throws, the exception is logged and handled like an
            // attestation error, so the email is still submitted.
            try {
                checkIntegrity(email);
            } catch (Exception e) {
                Timber.e(e);
                new IntegrityHandler(this, email).onError(e.getMessage());
            }
        } else {
            // An invalid address never reaches the network; only the inline error is shown.
            inputLayout.setError(getString(R.string.login_email_error));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_email);
        ButterKnife.bind(this);
        setUpEditor();
    }

    private void setUpEditor() {
        application = (TordetorApplication) getApplication();
        session = SecurePreferences.getInstance();
        apiService = ApiClient.requireInstance();

        // Same behaviour as EnterKeyListener: the keyboard's send action triggers onContinueClick.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    onContinueClick(v);
                    return true;
                }
                return false;
            }
        });

        // Prefills the field with the username last saved in the session, if there is one.
        String email = session.getUsername();
        if (!TextUtils.isEmpty(email)) {
            editText.setText(email);
        }

        // ENDLESS mode makes setProgress(1) show continuous progress instead of a fixed fraction.
        continueButton.setMode(ActionProcessButton.Mode.ENDLESS);
    }
}
