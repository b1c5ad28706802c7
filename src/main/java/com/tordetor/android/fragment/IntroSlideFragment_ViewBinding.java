/*
 * Assigns IntroSlideFragment's four view fields from the inflated layout, finding each one by id
 * and failing when a view is missing.
 */
package com.tordetor.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class IntroSlideFragment_ViewBinding implements Unbinder {
    public IntroSlideFragment_ViewBinding(IntroSlideFragment fragment, View source) {
        // The container is found as a plain View with no type check, since only its background is
        // set. The other three are checked against their widget types.
        fragment.container = Utils.findRequiredView(source, R.id.introslide_container, "field 'container'");
        fragment.image = Utils.findRequiredViewAsType(source, R.id.introslide_image, "field 'image'", ImageView.class);
        fragment.title = Utils.findRequiredViewAsType(source, R.id.introslide_title, "field 'title'", TextView.class);
        fragment.text = Utils.findRequiredViewAsType(source, R.id.introslide_text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
