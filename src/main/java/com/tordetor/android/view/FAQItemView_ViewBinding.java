/*
 * Binds FAQItemView's title and container views by id, throwing if either is missing. It also
 * reads the divider colour and pixel height from the source view's context. unbind releases
 * nothing.
 */
package com.tordetor.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.core.content.ContextCompat;

import com.tordetor.android.R;

public class FAQItemView_ViewBinding implements Unbinder {
    public FAQItemView_ViewBinding(FAQItemView target, View source) {
        target.title = Utils.findRequiredViewAsType(source, R.id.faq_title, "field 'title'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.faq_container, "field 'container'", LinearLayout.class);
        final Context context = source.getContext();
        final Resources res = context.getResources();
        // The colour is resolved through ContextCompat, so the source context's theme applies.
        target.dividerColor = ContextCompat.getColor(context, R.color.faqDividerColor);
        target.dividerHeight = res.getDimensionPixelSize(R.dimen.faq_divider_height);
    }

    @Override
    public void unbind() {
    }
}
