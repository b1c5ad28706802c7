package com.tordetor.android.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CircularNetworkIcon_ViewBinding implements Unbinder {
    private CircularNetworkIcon target;

    public CircularNetworkIcon_ViewBinding(CircularNetworkIcon target, View source) {
        this.target = target;
        target.iconLarge = Utils.findRequiredViewAsType(source, R.id.network_icon_large, "field 'iconLarge'", ImageView.class);
        target.iconSmall = Utils.findRequiredViewAsType(source, R.id.network_icon_small, "field 'iconSmall'", ImageView.class);
        target.profilePicture = Utils.findRequiredViewAsType(source, R.id.network_icon_profile, "field 'profilePicture'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        CircularNetworkIcon target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconLarge = null;
        target.iconSmall = null;
        target.profilePicture = null;
    }
}
