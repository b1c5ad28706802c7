/*
 * Connects FeedbackFragment's text field and submit button to an inflated layout, and routes
 * submit taps to onSubmitClicked through a debouncing listener.
 */
package com.tordetor.android.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;
import com.tordetor.android.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
    public FeedbackFragment_ViewBinding(FeedbackFragment fragment, View source) {
        fragment.text = Utils.findRequiredViewAsType(source, R.id.feedback_text, "field 'text'", EditText.class);
        // The submit view is found once and used twice: it is cast into the field and also given
        // the click listener that carries out the @OnClick on onSubmitClicked.
        View view = Utils.findRequiredView(source, R.id.feedback_submit, "field 'submit' and method 'onSubmitClicked'");
        fragment.submit = Utils.castView(view, R.id.feedback_submit, "field 'submit'", ActionProcessButton.class);
        // The debouncing listener ignores taps that arrive in quick succession. This adds to the
        // unclickable state that setSubmitting applies while a send is pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onSubmitClicked();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
