/*
 * Password login step for the username saved by the email screen. onContinueClick sends the
 * credentials with a TokenCallback, which stores the session token and continues the request
 * chain. UserCallback then opens either a token login page in a custom tab or SplashActivity. The
 * inner ErrorHandlingCallback gives every callback in that chain the same error display and
 * loading reset. The screen depends on the tenant set on TordetorApplication by the email step and
 * goes back to SplashActivity when that tenant is absent.
 */
package com.tordetor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.appcompat.app.AppCompatActivity;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.material.textfield.TextInputLayout;
import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.model.Error;
import com.tordetor.android.remoting.ApiClient;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.util.CustomTabHelper;
import com.tordetor.android.util.SecurePreferences;

public class LoginPasswordActivity extends AppCompatActivity {

    private TordetorApplication application;
    /**
     * Package-private so that TokenCallback can store the token in the session and call the API
     * client.
     */
    SecurePreferences session;
    ApiClient apiService;

    @BindView(R.id.login_password_wrapper)
    TextInputLayout inputLayout;

    @BindView(R.id.login_password)
    EditText editText;

    @BindView(R.id.login_password_continue)
    ActionProcessButton continueButton;

    @BindView(R.id.login_password_subtext)
    TextView subtext;

    public static Intent newPasswordIntent(Context context) {
        return new Intent(context, LoginPasswordActivity.class);
    }

    /**
     * Package-private because UserCallback clears the loading state after it navigates.
     */
    final void setLoading(final boolean isLoading) {
        continueButton.setProgress(isLoading ? 1 : 0);
        continueButton.setClickable(!isLoading);
    }

    /**
     * Builds the tenant's base URL from its shortname and appends the stored session token as the
     * xToken query parameter. UserCallback uses it when the account still needs setup or email
     * verification.
     */
    final void openTokenLogin(String tenantShortname) {
        final String url = "https://{{tenantShortname}}.careerhub.example"
                .replace("{{tenantShortname}}", tenantShortname)
                + "/app/welcome/token-login?xToken="
                + session.getSessionToken();
        CustomTabHelper.openUri(this, Uri.parse(url));
    }

    @OnClick(R.id.login_password_continue)
    public void onContinueClick(View view) {
        setLoading(true);
        // The password is sent exactly as typed; failures reach the onError that TokenCallback
        // inherits from ErrorHandlingCallback.
        apiService.login(this, session.getUsername(), editText.getText().toString(), new TokenCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password);
        ButterKnife.bind(this);
        setUpScreen();
    }

    private void setUpScreen() {
        application = (TordetorApplication) getApplication();
        session = SecurePreferences.getInstance();
        apiService = ApiClient.requireInstance();

        editText.setOnEditorActionListener(new EnterKeyListener(this));

        continueButton.setMode(ActionProcessButton.Mode.ENDLESS);

        // Without a tenant the screen can neither name it nor build the reset link, so it restarts
        // from SplashActivity and closes itself.
        if (application.getTenant() != null) {
            subtext.setText(getString(R.string.login_password_subtext, application.getTenant().getName()));
        } else {
            startActivity(SplashActivity.createIntent(this));
            finish();
        }
    }

    // Shared error and completion handling for the login request chain
    abstract class ErrorHandlingCallback<T> implements Callback<T> {

        /**
         * Invalid credentials get a password-specific message; any other error uses its own
         * localized text.
         */
        private String toErrorMessage(Error error) {
            return (error.getCode() == Error.ErrorCodes.INVALID_USER_CREDENTIALS.getValue()) ?
                    getString(R.string.webservice_error_13_password)
                    : error.getLocalizedErrorMessage(LoginPasswordActivity.this);
        }

        /**
         * Both completion and error stop the button's progress, so subclasses only have to
         * implement onSuccess.
         */
        @Override
        public void onComplete() {
            setLoading(false);
        }

        @Override
        public void onError(Error error) {
            inputLayout.setError(toErrorMessage(error));
            setLoading(false);
        }
    }

    @OnClick(R.id.login_password_forgot)
    public void onForgotClick(View view) {
        // The tenant comes from the application; setUpScreen finishes the screen when no tenant
        // was set at creation.
        final String resetUrl = "https://{{tenantShortname}}.careerhub.example/app/welcome/home(popup:login-popup/request-password-reset)"
                .replace("{{tenantShortname}}", application.getTenant().getShortname());
        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // The custom tab's toolbar takes the app's primary colour.
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.tordetorColorPrimary));
        builder.build().launchUrl(this, Uri.parse(resetUrl));
    }
}
