package com.tordetor.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class OfferDetailActivity_ViewBinding implements Unbinder {
    /**
     * Binds the toolbar, the offer texts and the two action buttons, whose clicks go to
     * onApplyClick and onReferClick.
     */
    public OfferDetailActivity_ViewBinding(final OfferDetailActivity target, View source) {
        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.offer_detail_title, "field 'title'", TextView.class);
        target.reward = Utils.findRequiredViewAsType(source, R.id.offer_detail_reward, "field 'reward'", TextView.class);
        target.locations = Utils.findRequiredViewAsType(source, R.id.offer_detail_locations, "field 'locations'", TextView.class);
        target.departments = Utils.findRequiredViewAsType(source, R.id.offer_detail_departments, "field 'departments'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.offer_detail_description, "field 'description'", TextView.class);
        target.contactSection = Utils.findRequiredView(source, R.id.offer_detail_contact, "field 'contactSection'");
        target.contactName = Utils.findRequiredViewAsType(source, R.id.offer_detail_contact_name, "field 'contactName'", TextView.class);
        target.contactEmail = Utils.findRequiredViewAsType(source, R.id.offer_detail_contact_email, "field 'contactEmail'", TextView.class);
        target.contactPhone = Utils.findRequiredViewAsType(source, R.id.offer_detail_contact_phone, "field 'contactPhone'", TextView.class);

        view = Utils.findRequiredView(source, R.id.offer_detail_apply, "field 'applyButton' and method 'onApplyClick'");
        target.applyButton = Utils.castView(view, R.id.offer_detail_apply, "field 'applyButton'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onApplyClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.offer_detail_refer, "field 'referButton' and method 'onReferClick'");
        target.referButton = Utils.castView(view, R.id.offer_detail_refer, "field 'referButton'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onReferClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
