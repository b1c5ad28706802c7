/*
 * Error screen with a single close button. createIntent starts it in a fresh task that wipes the
 * existing one, so the back stack holds no other screen. Closing finishes it, and onDestroy then
 * finishes the rest of the affinity.
 */
package com.tordetor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordetor.android.R;

public class CertificateErrorActivity extends AppCompatActivity {
    @BindView(R.id.certificate_error_close)
    Button closeButton;

    private void setupCloseButton() {
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishing here makes isFinishing true in onDestroy, which leads to
                // finishAffinity.
                CertificateErrorActivity.this.finish();
            }
        });
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, CertificateErrorActivity.class);
        // NEW_TASK lets callers without an activity context start it, and CLEAR_TASK together with
        // NEW_TASK empties the target task first, so back cannot return to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_error);
        ButterKnife.bind(this);
        setupCloseButton();
    }

    /**
     * Finishes every activity of this affinity in the task, however this screen is left; not when
     * it is only recreated, as on rotation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            finishAffinity();
        }
    }
}
