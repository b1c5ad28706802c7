/*
 * Screen shown when the email step does not route to single sign-on. It lets the user choose
 * between an emailed magic link and password login. The link button asks ApiClient to send a link
 * for the username stored in SecurePreferences and moves to LoginLinkActivity on success. The
 * password button opens LoginPasswordActivity. Both services are fetched in onCreate, so the click
 * handlers rely on onCreate having run.
 */
package com.tordetor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.appcompat.app.AppCompatActivity;

import com.dd.processbutton.iml.ActionProcessButton;
import com.tordetor.android.R;
import com.tordetor.android.model.Error;
import com.tordetor.android.remoting.ApiClient;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.util.SecurePreferences;

public class LoginChooserActivity extends AppCompatActivity {

    SecurePreferences session;
    ApiClient apiService;

    @BindView(R.id.login_chooser_link)
    ActionProcessButton linkButton;

    public static Intent newChooserIntent(Context context) {
        return new Intent(context, LoginChooserActivity.class);
    }

    /**
     * Progress 1 puts the button into its in-progress display and 0 returns it to normal. Making
     * it unclickable meanwhile prevents a second link request while one is pending.
     */
    private void setLoading(final boolean isLoading) {
        linkButton.setProgress(isLoading ? 1 : 0);
        linkButton.setClickable(!isLoading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_chooser);
        ButterKnife.bind(this);

        apiService = ApiClient.requireInstance();
        session = SecurePreferences.getInstance();
    }

    @OnClick(R.id.login_chooser_link)
    public void onLinkButtonClick(View view) {
        setLoading(true);
        // The username comes from the session, which LoginEmailActivity.submitEmail fills once a
        // tenant config has been returned for it.
        apiService.createMagicLink(this, session.getUsername(), new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                setLoading(false);
                startActivity(LoginLinkActivity.newLinkIntent(LoginChooserActivity.this));
            }

            @Override
            public void onError(Error error) {
                setLoading(false);
                Toast.makeText(LoginChooserActivity.this, error.getLocalizedErrorMessage(LoginChooserActivity.this),
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {}
        });
    }

    @OnClick(R.id.login_chooser_password)
    public void onPasswordButtonClick(View view) {
        startActivity(LoginPasswordActivity.newPasswordIntent(this));
    }
}
