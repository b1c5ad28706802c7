/*
 * onCreate inflates the thank-you layout, binds the close button and, once a tenant is known,
 * tints the button with the tenant's branding colour. The button only finishes the screen and sets
 * no result, so the caller gets nothing back.
 */
package com.tordetor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordetor.android.R;
import com.tordetor.android.util.ColorTinter;

/**
 * Thanks the user after a referral: started when the referral page reports a direct referral, or
 * when the chooser for a referral link closes. Its only action closes it.
 */
public class ReferSomeoneThankingActivity extends TordetorActivity {

    @BindView(R.id.refer_thanks_close)
    Button closeButton;

    public static Intent createIntent(Context context) {
        return new Intent(context, ReferSomeoneThankingActivity.class);
    }

    @OnClick(R.id.refer_thanks_close)
    public void onCloseClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_someone_thanking);
        ButterKnife.bind(this);

        // The tenant is known once the app is initialized; before that the button keeps its theme
        // colour.
        if (application.getTenant() != null) {
            ColorTinter.setButtonColor(closeButton, application.getTenant().getBrandingColorInt());
        }
    }
}
