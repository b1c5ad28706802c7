package com.tordetor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordetor.android.R;
import com.tordetor.android.model.CoreBehaviors;
import com.tordetor.android.model.Error;
import com.tordetor.android.model.Offer;
import com.tordetor.android.model.OfferDetail;
import com.tordetor.android.remoting.ApiClient;
import com.tordetor.android.remoting.Callback;
import com.tordetor.android.remoting.NoOpCallback;
import com.tordetor.android.util.ColorTinter;
import com.tordetor.android.util.StartupFinishedEvent;
import com.tordetor.android.util.ReferralEvent;
import com.tordetor.android.util.ViewUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Details of one job offer, fetched by its id. The first successful load registers that the user
 * viewed the offer. Internal-only offers, and every offer of a tenant with internal mobility, can
 * be applied to internally; offers that are not internal-only can be referred, as in the offer
 * lists.
 */
public class OfferDetailActivity extends TordetorActivity {

    private static final String EXTRA_OFFER_ID = "offerId";
    private static final String EXTRA_TITLE = "offerTitle";
    private static final String EXTRA_REWARD = "offerReward";
    private static final String EXTRA_INTERNAL_ONLY = "offerInternalOnly";

    /**
     * Same code as HomeFragment (referral result). The chooser of a referral link comes back under
     * TordetorBaseActivity's REFERRAL_SHARE_REQUEST_CODE.
     */
    private static final int REFERRAL_REQUEST_CODE = 1613;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.offer_detail_title)
    TextView title;
    @BindView(R.id.offer_detail_reward)
    TextView reward;
    @BindView(R.id.offer_detail_locations)
    TextView locations;
    @BindView(R.id.offer_detail_departments)
    TextView departments;
    @BindView(R.id.offer_detail_description)
    TextView description;
    @BindView(R.id.offer_detail_contact)
    View contactSection;
    @BindView(R.id.offer_detail_contact_name)
    TextView contactName;
    @BindView(R.id.offer_detail_contact_email)
    TextView contactEmail;
    @BindView(R.id.offer_detail_contact_phone)
    TextView contactPhone;
    @BindView(R.id.offer_detail_apply)
    Button applyButton;
    @BindView(R.id.offer_detail_refer)
    Button referButton;

    private ApiClient remotingClient;
    private int offerId;
    private boolean internalOnly;
    private OfferDetail offerDetail;
    private boolean viewRegistered;

    /**
     * The offer detail from the API has neither the id nor the reward type, so the list's offer
     * hands over its id, title, localized reward (none for internal-only offers, as in the list)
     * and internal-only flag.
     */
    public static Intent createIntent(Context context, Offer offer) {
        Intent intent = new Intent(context, OfferDetailActivity.class);
        intent.putExtra(EXTRA_OFFER_ID, offer.getId());
        intent.putExtra(EXTRA_TITLE, offer.getTitle(context));
        intent.putExtra(EXTRA_INTERNAL_ONLY, offer.isInternalOnly());
        if (offer.getRewardType() != null && !offer.isInternalOnly()) {
            intent.putExtra(EXTRA_REWARD, offer.getLocalizedReward(context));
        }
        return intent;
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        com.google.common.base.Preconditions.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_up_black);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    /**
     * Fills what the intent carries, so the title shows while the details load.
     */
    private void bindIntentExtras() {
        Intent intent = getIntent();
        String titleText = intent.getStringExtra(EXTRA_TITLE);
        ViewUtils.setHtmlText(title, titleText == null ? "" : titleText);
        String rewardText = intent.getStringExtra(EXTRA_REWARD);
        reward.setText(rewardText);
        reward.setVisibility(TextUtils.isEmpty(rewardText) ? View.GONE : View.VISIBLE);

        referButton.setVisibility(internalOnly ? View.GONE : View.VISIBLE);
        applyButton.setVisibility(View.GONE);
    }

    /**
     * Shows the loading state and fetches the offer. The error action releases the lock and tries
     * again. On success the view is registered once and the apply action is looked up.
     */
    private void loadOfferDetail() {
        setLoadingMessage(getString(R.string.offer_detail_loading));
        setLoading(true);

        remotingClient.fetchOfferDetail(this, offerId, application.getTenant().getId(), new Callback<OfferDetail>() {
            @Override
            public void onSuccess(OfferDetail detail) {
                offerDetail = detail;
                showOfferDetail(detail);
                setLoading(false);
                registerView();
                loadApplyOption();
            }

            @Override
            public void onError(Error error) {
                showError(error.getLocalizedErrorMessage(OfferDetailActivity.this), v -> {
                    setLoading(false);
                    loadOfferDetail();
                });
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void showOfferDetail(OfferDetail detail) {
        if (detail.getStrings() != null) {
            ViewUtils.setHtmlText(title, detail.getName(this));
            ViewUtils.setHtmlText(description, detail.getDescription(this));
        }
        setTextOrHide(locations, detail.getJoinedLocations(this));
        setTextOrHide(departments, detail.getJoinedDepartments(this));

        setTextOrHide(contactName, detail.getContactPersonName());
        setTextOrHide(contactEmail, detail.getContactPersonEmail());
        setTextOrHide(contactPhone, detail.getContactPersonPhone());
        boolean hasContact = !TextUtils.isEmpty(detail.getContactPersonName())
                || !TextUtils.isEmpty(detail.getContactPersonEmail())
                || !TextUtils.isEmpty(detail.getContactPersonPhone());
        contactSection.setVisibility(hasContact ? View.VISIBLE : View.GONE);
    }

    private static void setTextOrHide(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Counts the view on the server once per screen; the result is ignored.
     */
    private void registerView() {
        if (!viewRegistered) {
            viewRegistered = true;
            remotingClient.registerOfferView(this, offerId, new NoOpCallback());
        }
    }

    /**
     * Internal-only offers can always be applied to internally. Other offers only when the tenant's
     * core behaviors switch internal mobility on; if those fail to load the action stays hidden.
     */
    private void loadApplyOption() {
        if (internalOnly) {
            showApplyButton();
            return;
        }
        remotingClient.fetchInternalMobility(this, application.getTenant().getId(), new Callback<CoreBehaviors>() {
            @Override
            public void onSuccess(CoreBehaviors coreBehaviors) {
                if (coreBehaviors != null && coreBehaviors.isInternalMobility()) {
                    showApplyButton();
                }
            }

            @Override
            public void onError(Error error) {
                Timber.i("Core behaviors not loaded: %s", error.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void showApplyButton() {
        ColorTinter.setButtonColor(applyButton, application.getTenant().getBrandingColorInt());
        applyButton.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.offer_detail_apply)
    public void onApplyClick(View view) {
        startActivity(InternalJobApplicationActivity.createIntent(this, offerId, offerDetail));
    }

    /**
     * Same flow as the refer action of the offer lists: a refresh token first, then the referral
     * page for this offer. A failed token request does nothing.
     */
    @OnClick(R.id.offer_detail_refer)
    public void onReferClick(View view) {
        remotingClient.fetchRefreshToken(this, new Callback<String>() {
            @Override
            public void onSuccess(String refreshToken) {
                startActivityForResult(ReferSomeoneActivity.createIntent(OfferDetailActivity.this, refreshToken,
                        String.valueOf(offerId)), REFERRAL_REQUEST_CODE);
            }

            @Override
            public void onError(Error error) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Routes the referral result as HomeFragment does: a direct referral gets the thank-you screen,
     * a requested job referral shares its link, and leaving the chooser of that link also ends in
     * the thank-you screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REFERRAL_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            ReferralEvent nextAction = (ReferralEvent) data.getSerializableExtra(ReferralEvent.getActionKey());
            if (nextAction == ReferralEvent.USER_CREATED_DIRECT_REFERRAL) {
                startActivity(ReferSomeoneThankingActivity.createIntent(this));
            } else if (nextAction == ReferralEvent.USER_REQUESTED_JOB_REFERRAL) {
                String link = data.getStringExtra("referralShareLink");
                shareReferral(link, link);
            }
        } else if (requestCode == REFERRAL_SHARE_REQUEST_CODE) {
            startActivity(ReferSomeoneThankingActivity.createIntent(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_detail);
        ButterKnife.bind(this);

        remotingClient = ApiClient.requireInstance();
        offerId = getIntent().getIntExtra(EXTRA_OFFER_ID, 0);
        internalOnly = getIntent().getBooleanExtra(EXTRA_INTERNAL_ONLY, false);
        setupToolbar();
        bindIntentExtras();
    }

    /**
     * Loads when the start-up finishes, unless the offer is already shown.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartupFinishedEvent event) {
        super.onEvent(event);

        if (event.getValue() && offerDetail == null) {
            loadOfferDetail();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads once the session is initialized; coming back from another screen keeps what is shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (application.isInitialized() && offerDetail == null) {
            loadOfferDetail();
        }
    }
}
