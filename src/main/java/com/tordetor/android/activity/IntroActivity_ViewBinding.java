/*
 * Binds the pager and indicator fields, and wires the login and register buttons to the activity's
 * handlers through DebouncingOnClickListener, which suppresses rapid repeated clicks.
 * findRequiredView throws if any of the four ids is missing from the layout.
 */
package com.tordetor.android.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordetor.android.R;

import me.relex.circleindicator.CircleIndicator3;

public class IntroActivity_ViewBinding implements Unbinder {
    public IntroActivity_ViewBinding(IntroActivity target, View source) {
        target.slider = Utils.findRequiredViewAsType(source, R.id.intro_slider, "field 'slider'", ViewPager2.class);
        target.sliderIndicator = Utils.findRequiredViewAsType(source, R.id.intro_slider_indicator, "field 'sliderIndicator'",
                CircleIndicator3.class);
        Utils.findRequiredView(source, R.id.intro_loginbutton, "method 'onLoginClick'")
                .setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onLoginClick();
            }
        });
        Utils.findRequiredView(source, R.id.intro_registerButton, "method 'onRegisterClick'")
                .setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onRegisterClick();
            }
        });
    }

    /**
     * Nothing is released; the click listeners stay attached to their buttons.
     */
    @Override
    public void unbind() {
    }
}
