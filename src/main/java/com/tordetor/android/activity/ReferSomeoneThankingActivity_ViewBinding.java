/*
 * Looks up the required refer_thanks_close view once and uses it for both the closeButton field
 * and its click handler.
 */
package com.tordetor.android.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class ReferSomeoneThankingActivity_ViewBinding implements Unbinder {
    /**
     * closeButton comes from refer_thanks_close, whose clicks go to onCloseClick.
     */
    public ReferSomeoneThankingActivity_ViewBinding(final ReferSomeoneThankingActivity target, View source) {
        View view = Utils.findRequiredView(source, R.id.refer_thanks_close, "field 'closeButton' and method 'onCloseClick'");
        target.closeButton = Utils.castView(view, R.id.refer_thanks_close, "field 'closeButton'", Button.class);
        // The debouncing listener ignores a click that comes right after the previous one, so the
        // close handler is not called twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCloseClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
