/*
 * Fills the five view fields of ClaimPopUpDialogFragment from an inflated layout, finding each one
 * by its resource id and checking its type.
 */
package com.tordetor.android.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;
import com.tordetor.android.R;

public class ClaimPopUpDialogFragment_ViewBinding implements Unbinder {
    public ClaimPopUpDialogFragment_ViewBinding(ClaimPopUpDialogFragment fragment, View source) {
        // Each lookup throws if the id is absent or the view has another type, and the quoted
        // field name goes into that error message.
        fragment.image = Utils.findRequiredViewAsType(source, R.id.popup_image, "field 'image'", ImageView.class);
        fragment.closeButton = Utils.findRequiredViewAsType(source, R.id.popup_close, "field 'closeButton'", ImageButton.class);
        fragment.title = Utils.findRequiredViewAsType(source, R.id.popup_title, "field 'title'", TextView.class);
        fragment.description = Utils.findRequiredViewAsType(source, R.id.popup_description, "field 'description'", TextView.class);
        fragment.claimButton = Utils.findRequiredViewAsType(source, R.id.popup_claim, "field 'claimButton'", ActionProcessButton.class);
    }

    @Override
    public void unbind() {
    }
}
