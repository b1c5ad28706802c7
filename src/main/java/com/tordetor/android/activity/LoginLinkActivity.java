/*
 * Confirmation screen shown after a magic link has been requested. It only fills its subtext with
 * the session's username inserted into a formatted string. The username is read once at creation,
 * so the screen shows whatever SecurePreferences holds at that moment.
 */
package com.tordetor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatActivity;

import com.tordetor.android.R;
import com.tordetor.android.util.SecurePreferences;

public class LoginLinkActivity extends AppCompatActivity {

    @BindView(R.id.login_link_subtext)
    TextView message;

    private void setUpMessage() {
        SecurePreferences session = SecurePreferences.getInstance();
        // The username is the format argument of login_link_subtext.
        message.setText(getString(R.string.login_link_subtext, session.getUsername()));
    }

    public static Intent newLinkIntent(Context context) {
        return new Intent(context, LoginLinkActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_link);
        ButterKnife.bind(this);
        setUpMessage();
    }
}
