/*
 * Looks up the ten child views of a ShareItemView by id and stores them in its fields. Each lookup
 * is required and checked: a missing view, or one of another type, fails with an exception whose
 * message names the field from the description string. pointsDivider is kept as a plain View, and
 * ShareItemView only changes its visibility. unbind leaves the fields set.
 */
package com.tordetor.android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class ShareItemView_ViewBinding implements Unbinder {
    public ShareItemView_ViewBinding(ShareItemView target, View source) {
        target.image = Utils.findRequiredViewAsType(source, R.id.share_image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.share_title, "field 'title'", TextView.class);
        target.clicks = Utils.findRequiredViewAsType(source, R.id.share_clicks, "field 'clicks'", TextView.class);
        target.clicksText = Utils.findRequiredViewAsType(source, R.id.share_clicks_text, "field 'clicksText'", TextView.class);
        target.applications = Utils.findRequiredViewAsType(source, R.id.share_applications, "field 'applications'", TextView.class);
        target.applicationsContainer = Utils.findRequiredViewAsType(source, R.id.share_applications_container, "field 'applicationsContainer'", LinearLayout.class);
        target.applicationsText = Utils.findRequiredViewAsType(source, R.id.share_applications_text, "field 'applicationsText'", TextView.class);
        target.pointsDivider = Utils.findRequiredView(source, R.id.share_points_divider, "field 'pointsDivider'");
        target.pointsContainer = Utils.findRequiredViewAsType(source, R.id.share_points_container, "field 'pointsContainer'", LinearLayout.class);
        target.points = Utils.findRequiredViewAsType(source, R.id.share_points, "field 'points'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
