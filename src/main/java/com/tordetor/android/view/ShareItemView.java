/*
 * Shows one share as a card: channel image, name, view and application counts with plural labels,
 * and, in gamified mode, a points column. The brand color is given at construction and used to
 * tint branded channel images. Call setIsGamified before setShare, because setShare writes points
 * only when the gamified flag is already set.
 */
package com.tordetor.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordetor.android.R;
import com.tordetor.android.model.Share;
import com.tordetor.android.util.ColorTinter;

public class ShareItemView extends FrameLayout {
    @BindView(R.id.share_applications)
    TextView applications;
    @BindView(R.id.share_applications_container)
    LinearLayout applicationsContainer;
    @BindView(R.id.share_applications_text)
    TextView applicationsText;
    private int brandColor;
    @BindView(R.id.share_clicks)
    TextView clicks;
    @BindView(R.id.share_clicks_text)
    TextView clicksText;
    private boolean gamified;
    @BindView(R.id.share_image)
    ImageView image;
    @BindView(R.id.share_points)
    TextView points;
    @BindView(R.id.share_points_container)
    LinearLayout pointsContainer;
    @BindView(R.id.share_points_divider)
    View pointsDivider;
    @BindView(R.id.share_title)
    TextView title;

    public ShareItemView(Context context, int brandColor) {
        super(context);
        this.brandColor = brandColor;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_item_share, this, true);
        ButterKnife.bind(this);
    }

    private void setImage(Share share) {
        // The drawable id comes from the share's channel; invalidate redraws after a possible
        // tint.
        this.image.setImageResource(share.getChannelDrawableId());
        // Only branded channels are tinted; others keep the drawable's own colors.
        if (share.isChannelBranded()) {
            ColorTinter.tintImageView(this.image, this.brandColor);
        }
        this.image.invalidate();
    }

    public void setIsGamified(boolean gamified) {
        this.gamified = gamified;
        // Zero width with a weight lets the applications column share the row's width. The weight
        // is 1.4 when gamified and 1.0 otherwise.
        LinearLayout.LayoutParams applLayout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        applLayout.weight = gamified ? 1.4f : 1.0f;
        this.applicationsContainer.setLayoutParams(applLayout);
        // The divider and points take no space when not gamified.
        this.pointsDivider.setVisibility(gamified ? VISIBLE : GONE);
        this.pointsContainer.setVisibility(gamified ? VISIBLE : GONE);
    }

    public void setShare(Share share) {
        setImage(share);
        this.title.setText(share.getName());
        this.clicks.setText(String.valueOf(share.getViewCount()));
        // getQuantityString picks the plural form for the count, e.g. in English the singular form
        // for 1 view.
        this.clicksText.setText(getResources().getQuantityString(R.plurals.share_clicks, share.getViewCount()));
        this.applications.setText(String.valueOf(share.getApplicationCount()));
        this.applicationsText.setText(getResources().getQuantityString(R.plurals.share_applications, share.getApplicationCount()));
        // Without gamification the points text is left as it was, hidden along with its container.
        if (this.gamified) {
            this.points.setText(String.valueOf(share.getTotalPoints()));
        }
    }
}
