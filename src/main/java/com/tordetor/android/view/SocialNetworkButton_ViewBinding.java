/*
 * Looks up the icon and label of a SocialNetworkButton by id, failing with an exception naming the
 * field if either is absent or of another type, and reads the half_distance dimension in whole
 * pixels for its padding.
 */
package com.tordetor.android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class SocialNetworkButton_ViewBinding implements Unbinder {
    public SocialNetworkButton_ViewBinding(SocialNetworkButton target, View source) {
        target.icon = Utils.findRequiredViewAsType(source, R.id.social_button_icon, "field 'icon'", ImageView.class);
        target.buttonText = Utils.findRequiredViewAsType(source, R.id.social_button_text, "field 'buttonText'", TextView.class);
        target.padding = source.getContext().getResources().getDimensionPixelSize(R.dimen.half_distance);
    }

    @Override
    public void unbind() {
    }
}
