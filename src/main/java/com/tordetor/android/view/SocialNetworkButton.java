/*
 * Builds a vertical button, an icon above a label, that reports taps as a social network. Styling
 * comes either from XML attributes at construction or from setNetwork, and both paths go through
 * applyStyle. Clicks are always handled by the view itself and forwarded, with the network last
 * set, to a listener registered through setOnSocialNetworkClickListener.
 */
package com.tordetor.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordetor.android.R;
import com.tordetor.android.social.SocialNetwork;
import com.tordetor.android.social.SocialNetworkClickListener;

public class SocialNetworkButton extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.social_button_text)
    TextView buttonText;
    private SocialNetworkClickListener clickListener;
    @BindView(R.id.social_button_icon)
    ImageView icon;
    private SocialNetwork network;
    @BindDimen(R.dimen.half_distance)
    int padding;

    public SocialNetworkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_social_button, this, true);
        // Binding needs the children inflated just above, and applyStyle below uses the bound icon
        // and text.
        ButterKnife.bind(this);
        if (attrs != null) {
            // The background color defaults to grey and the icon to the share icon. The array is
            // recycled in finally even if styling throws.
            TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SocialNetworkButton, 0, 0);
            try {
                int icon = attributes.getResourceId(R.styleable.SocialNetworkButton_socialButtonIcon, R.drawable.ic_share);
                int background = attributes.getColor(R.styleable.SocialNetworkButton_socialButtonColor, ContextCompat.getColor(context, R.color.social_col_grey));
                String label = attributes.getString(R.styleable.SocialNetworkButton_socialButtonLabel);
                if (TextUtils.isEmpty(label)) {
                    label = "";
                }
                applyStyle(icon, background, label);
            } finally {
                attributes.recycle();
            }
        }
        // Padding is set after styling and replaces any padding given in XML.
        setPadding(this.padding, this.padding, this.padding, this.padding);
        // This goes through the override below, which accepts only this view.
        setOnClickListener(this);
    }

    private void applyStyle(int iconRes, int bgColor, String text) {
        this.icon.setImageResource(iconRes);
        Drawable dr = this.icon.getBackground();
        // SRC mode makes the filter color replace the background's own colors, and the drawable is
        // set back on the icon.
        dr.setColorFilter(bgColor, PorterDuff.Mode.SRC);
        this.icon.setBackground(dr);
        this.buttonText.setText(text);
    }

    private void setup(SocialNetwork network) {
        // The network's resource ids are resolved here: the color through ContextCompat and the
        // label through the context's strings.
        applyStyle(network.iconRes, ContextCompat.getColor(getContext(), network.colorRes), getContext().getString(network.labelRes));
    }

    @Override
    public void onClick(View v) {
        if (this.clickListener != null) {
            // network is null until setNetwork is called, and with no listener the tap is dropped.
            this.clickListener.onSocialNetworkClicked(this.network);
        }
    }

    public void setNetwork(SocialNetwork network) {
        this.network = network;
        setup(network);
    }

    // Only this view itself may act as its click listener
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Any other listener, including null, is ignored, so outside code cannot replace the
        // forwarding handler.
        if (listener != null && listener == this) {
            super.setOnClickListener(listener);
        }
    }

    public void setOnSocialNetworkClickListener(SocialNetworkClickListener listener) {
        this.clickListener = listener;
    }
}
