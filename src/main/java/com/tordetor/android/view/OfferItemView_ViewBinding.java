/*
 * Wires an OfferItemView to its inflated layout: each field is looked up by id in the given view
 * and cast to its widget type, and the share and refer buttons get click listeners that call back
 * into the same target. Every lookup is required, so a missing id or a view of another widget type
 * fails with an exception whose message quotes the description string. unbind leaves the fields
 * and listeners in place.
 */
package com.tordetor.android.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class OfferItemView_ViewBinding implements Unbinder {
    public OfferItemView_ViewBinding(final OfferItemView target, View view) {
        target.title = Utils.findRequiredViewAsType(view, R.id.interesting_offer_title, "field 'title'", TextView.class);
        target.location = Utils.findRequiredViewAsType(view, R.id.interesting_offer_location, "field 'location'", TextView.class);
        target.newIndicator = Utils.findRequiredView(view, R.id.interesting_offer_new_indicator, "field 'newIndicator'");
        target.reward = Utils.findRequiredViewAsType(view, R.id.interesting_offer_reward, "field 'reward'", TextView.class);
        View shareButton = Utils.findRequiredView(view, R.id.interesting_offer_share, "field 'shareButton' and method 'onOfferShareClick'");
        target.shareButton = Utils.castView(shareButton, R.id.interesting_offer_share, "field 'shareButton'", ImageButton.class);
        // The debouncing listener ignores further clicks for a short moment after one is handled,
        // so a quick double tap does not call onOfferShareClick twice in a row.
        shareButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onOfferShareClick();
            }
        });
        View referButton = Utils.findRequiredView(view, R.id.interesting_offer_refer_someone, "field 'referButton' and method 'onOfferReferSomeoneClick'");
        target.referButton = Utils.castView(referButton, R.id.interesting_offer_refer_someone, "field 'referButton'", ImageButton.class);
        // Same pattern as the share button; target is final so the anonymous listener can capture
        // it and forward to onOfferReferSomeoneClick.
        referButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onOfferReferSomeoneClick();
            }
        });
        target.internalOnlyIndicator = Utils.findRequiredViewAsType(view, R.id.interesting_offer_internal_only_indicator, "field 'internalOnlyIndicator'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
