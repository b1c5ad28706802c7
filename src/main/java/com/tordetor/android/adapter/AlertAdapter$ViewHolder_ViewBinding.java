/*
 * Connects an AlertAdapter.ViewHolder's four view fields to the child views of its row by resource
 * id. The constructor does all the work, and unbind does nothing.
 */
package com.tordetor.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class AlertAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Utils.findRequiredViewAsType throws, naming the quoted field, when the row lacks the id or
     * the view has another type. So the row layout must contain all four ids with these view
     * types.
     */
    public AlertAdapter$ViewHolder_ViewBinding(AlertAdapter.ViewHolder target, View source) {
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.alert_icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.alert_title, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.alert_description, "field 'description'", TextView.class);
    }

    /**
     * The holder's fields stay set, because nothing is cleared here.
     */
    @Override
    public void unbind() {
    }
}
