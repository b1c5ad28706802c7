/*
 * Wires FAQEntryView: looks up the answer, question and expand button by id, casts them to their
 * field types and makes each one call onExpandClick. It then loads the two expand drawables.
 */
package com.tordetor.android.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.core.content.ContextCompat;

import com.tordetor.android.R;

public class FAQEntryView_ViewBinding implements Unbinder {
    public FAQEntryView_ViewBinding(final FAQEntryView target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.faq_entry_answer, "field 'answer' and method 'onExpandClick'");
        target.answer = Utils.castView(view, R.id.faq_entry_answer, "field 'answer'", TextView.class);
        // DebouncingOnClickListener ignores a click that comes too soon after another, so a double
        // tap gives one onExpandClick rather than toggling twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExpandClick();
            }
        });
        // The question and the icon get the same handler, so each of the three views triggers the
        // same expand request.
        view = Utils.findRequiredView(source, R.id.faq_entry_question, "field 'question' and method 'onExpandClick'");
        target.question = Utils.castView(view, R.id.faq_entry_question, "field 'question'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExpandClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.faq_entry_expand_icon, "field 'expandButton' and method 'onExpandClick'");
        target.expandButton = Utils.castView(view, R.id.faq_entry_expand_icon, "field 'expandButton'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExpandClick();
            }
        });
        // The drawables come from the source view's context, so they match its theme.
        Context context = source.getContext();
        target.expandLess = ContextCompat.getDrawable(context, R.drawable.ic_expand_less_black);
        target.expandMore = ContextCompat.getDrawable(context, R.drawable.ic_expand_more_black);
    }

    @Override
    public void unbind() {
    }
}
