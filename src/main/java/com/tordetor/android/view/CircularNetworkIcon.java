/*
 * Shows a social network's icon tinted in its colour, either large on its own or small beside a
 * circular profile picture.
 */
package com.tordetor.android.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.tordetor.android.R;
import com.tordetor.android.social.SocialNetwork;

import de.hdodenhof.circleimageview.CircleImageView;

public class CircularNetworkIcon extends RelativeLayout {

    @BindView(R.id.network_icon_large)
    ImageView iconLarge;
    @BindView(R.id.network_icon_small)
    ImageView iconSmall;
    @BindView(R.id.network_icon_profile)
    CircleImageView profilePicture;

    protected CircularNetworkIcon() {
        super(null);
    }

    private void applyNetwork(ImageView icon, SocialNetwork network) {
        icon.setImageResource(network.iconRes);
        Drawable background = icon.getBackground();
        // SRC mode replaces the background's pixels with the network colour, so the drawable's own
        // colours are discarded.
        background.setColorFilter(network.getColor(getContext()), PorterDuff.Mode.SRC);
        icon.setBackground(background);
    }

    /**
     * When visible, the small icon and the profile picture show and the large icon is removed.
     * Otherwise only the large icon shows, while the small one stays INVISIBLE and keeps its
     * layout space.
     */
    public void setProfilePictureVisible(boolean visible) {
        iconSmall.setVisibility(visible ? VISIBLE : INVISIBLE);
        iconLarge.setVisibility(visible ? GONE : VISIBLE);
        profilePicture.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSocialNetwork(SocialNetwork network) {
        // A null network leaves both icons unchanged.
        if (network == null) {
            return;
        }
        applyNetwork(iconLarge, network);
        applyNetwork(iconSmall, network);
    }
}
