/*
 * Binds CircularNetworkIcon's three view fields by id from the source view. findRequiredViewAsType
 * throws if a view is missing or has the wrong type, naming the quoted field in the message.
 * unbind releases nothing.
 */
package com.tordetor.android.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CircularNetworkIcon_ViewBinding implements Unbinder {
    public CircularNetworkIcon_ViewBinding(CircularNetworkIcon target, View source) {
        target.iconLarge = Utils.findRequiredViewAsType(source, R.id.network_icon_large, "field 'iconLarge'", ImageView.class);
        target.iconSmall = Utils.findRequiredViewAsType(source, R.id.network_icon_small, "field 'iconSmall'", ImageView.class);
        target.profilePicture = Utils.findRequiredViewAsType(source, R.id.network_icon_profile, "field 'profilePicture'", CircleImageView.class);
    }

    @Override
    public void unbind() {
    }
}
