/*
 * Titled FAQ category made of FAQEntryView rows separated by dividers, behaving as an accordion.
 * setFAQCategory sets the title and rebuilds the rows via setEntries. Each row's listener, created
 * in createEntryView, uses the shared expandedIndex and entryViews list, so opening one entry
 * closes the one clicked before it.
 */
package com.tordetor.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordetor.android.R;
import com.tordetor.android.model.FAQCategory;
import com.tordetor.android.model.FAQEntry;

import java.util.ArrayList;
import java.util.List;

public class FAQItemView extends LinearLayout {

    @BindDimen(R.dimen.faq_divider_height)
    int dividerHeight;
    @BindColor(R.color.faqDividerColor)
    int dividerColor;

    @BindView(R.id.faq_title)
    TextView title;
    @BindView(R.id.faq_container)
    LinearLayout container;

    private List<FAQEntryView> entryViews;
    /**
     * Index of the last clicked entry; it starts at 0 even before any click.
     */
    private int expandedIndex;

    public FAQItemView(Context context) {
        super(context);
        init(context);
    }

    private View createDivider(Context context) {
        View divider = new View(context);
        divider.setLayoutParams(new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight));
        divider.setBackgroundColor(dividerColor);
        return divider;
    }

    private FAQEntryView createEntryView(final List<FAQEntry> entries, Context context, final int index) {
        final FAQEntryView entryView = new FAQEntryView(context);
        entryView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        entryView.bind(index, entries.get(index));
        entryView.setClickListener(new FAQEntryView.OnExpandListener() {
            @Override
            public void onExpandRequested(int clickedPos) {
                // Example: with the last click on 0, a click on 2 collapses entry 0, expands 2 and
                // stores 2; clicking 2 again toggles it closed.
                if (clickedPos == expandedIndex) {
                    entryView.setExpanded(!entryView.isExpanded());
                } else {
                    // Relies on setEntries having filled entryViews before any click arrives.
                    entryViews.get(expandedIndex).setExpanded(false);
                    entryView.setExpanded(true);
                }
                expandedIndex = clickedPos;
            }
        });
        return entryView;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_faq_item, this);
        ButterKnife.bind(this, this);
        setOrientation(VERTICAL);
    }

    public void setEntries(final List<FAQEntry> entries) {
        // Old rows and dividers are removed before rebuilding. Dividers go only between rows, so 3
        // entries give 5 children.
        container.removeAllViews();
        entryViews = new ArrayList<>(entries.size());
        Context context = getContext();
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            FAQEntryView entryView = createEntryView(entries, context, i);
            container.addView(entryView);
            entryViews.add(entryView);
            if (i != size - 1) container.addView(createDivider(context));
        }
    }

    public void setFAQCategory(FAQCategory category) {
        // A category with name resource 0 is skipped, which leaves the previous title and rows in
        // place.
        if (category.getNameRes() == 0) return;
        title.setText(category.getNameRes());
        setEntries(category.getEntries());
    }
}
