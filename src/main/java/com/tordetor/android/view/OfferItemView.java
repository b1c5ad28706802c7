/*
 * Shows one offer as a clickable list item with a title, locations, an optional reward, a new
 * marker, and share and refer buttons, with the icons tinted in the tenant's branding color.
 * setOffer stores the offer and toggles parts by its flags: internal-only offers hide the reward,
 * share and refer, and show an internal indicator. Taps on the item, the refer button and the
 * share button go to an optional OfferActionListener, each carrying the offer last passed to
 * setOffer.
 */
package com.tordetor.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.adapter.OfferActionListener;
import com.tordetor.android.model.Offer;
import com.tordetor.android.util.ViewUtils;

/**
 * Simple list item view for {@link Offer}'s.
 * <p>
 * Handles both internal and external jobs.
 */
public class OfferItemView extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.interesting_offer_title)
    TextView title;

    @BindView(R.id.interesting_offer_location)
    TextView location;

    @BindView(R.id.interesting_offer_reward)
    TextView reward;

    @BindView(R.id.interesting_offer_internal_only_indicator)
    TextView internalOnlyIndicator;

    @BindView(R.id.interesting_offer_new_indicator)
    View newIndicator;

    @BindView(R.id.interesting_offer_share)
    ImageButton shareButton;

    @BindView(R.id.interesting_offer_refer_someone)
    ImageButton referButton;

    /**
     * Last offer given to setOffer; it is null until then and is passed as is to the listener on
     * any tap.
     */
    private Offer offer;

    private OfferActionListener listener;

    /**
     * Cached once in initView so the icon tints below can use it.
     */
    private int brandingColor;

    public OfferItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_item_offer, this, true);
        ButterKnife.bind(this);
        // Taps anywhere outside the two buttons reach onClick and report a details click; the
        // buttons handle their own taps.
        setOnClickListener(this);
        setBackgroundResource(R.color.background);
        // Requires a non-null tenant on the application.
        brandingColor = ((TordetorApplication) context.getApplicationContext()).getTenant().getBrandingColorInt();

        Drawable btn = shareButton.getDrawable();
        DrawableCompat.setTint(btn, brandingColor);

        btn = referButton.getDrawable();
        DrawableCompat.setTint(btn, brandingColor);

        tintCompoundDrawable(location);
        tintCompoundDrawable(reward);
    }

    /**
     * Tints only the left icon, which is slot 0 of the text view's four compound drawables.
     */
    private void tintCompoundDrawable(TextView view) {
        Drawable[] drawables = view.getCompoundDrawables();
        if (drawables.length > 0) {
            Drawable leftIcon = drawables[0];
            DrawableCompat.setTint(leftIcon, brandingColor);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onOfferDetailsClicked(offer);
        }
    }

    /**
     * Bound to the refer button through ButterKnife; forwards only when a listener is set.
     */
    @OnClick(R.id.interesting_offer_refer_someone)
    public void onOfferReferSomeoneClick() {
        if (listener != null) {
            listener.onOfferReferClicked(offer);
        }
    }

    @OnClick(R.id.interesting_offer_share)
    public void onOfferShareClick() {
        if (listener != null) {
            listener.onOfferShareClicked(offer);
        }
    }

    public void setOffer(Offer offer) {
        this.offer = offer;

        ViewUtils.setHtmlText(title, offer.getTitle(getContext()));
        location.setText(offer.getJoinedLocations(getContext()));

        // The new marker follows the offer's flag on every call, so reused items do not keep an
        // old marker.
        newIndicator.setVisibility(offer.isNew() ? View.VISIBLE : View.GONE);

        // A reward shows only when a reward type exists and the offer is not internal-only, so an
        // internal offer that has a reward type still hides it.
        if (offer.getRewardType() != null && !offer.isInternalOnly()) {
            reward.setText(offer.getLocalizedReward(getContext()));
            reward.setVisibility(VISIBLE);
        } else {
            reward.setVisibility(GONE);
        }

        // Share and refer are hidden, and the indicator is shown, exactly for internal-only
        // offers.
        shareButton.setVisibility(offer.isInternalOnly() ? View.GONE : View.VISIBLE);
        referButton.setVisibility(offer.isInternalOnly() ? View.GONE : View.VISIBLE);
        internalOnlyIndicator.setVisibility(offer.isInternalOnly() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the listener to use.
     *
     * @param listener impl
     */
    public void setOfferClickListener(OfferActionListener listener) {
        // Replaces any earlier listener; with null, all taps are ignored.
        this.listener = listener;
    }
}
