/*
 * One FAQ row: a question, an answer and an expand button inflated into a vertical layout. Clicks
 * on any of the three are reported to an OnExpandListener with the row's position. The owner then
 * decides the row's state through setExpanded.
 */
package com.tordetor.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordetor.android.R;
import com.tordetor.android.model.FAQEntry;
import com.tordetor.android.util.ViewUtils;

public class FAQEntryView extends LinearLayout {

    @BindDrawable(R.drawable.ic_expand_less_black)
    Drawable expandLess;

    @BindDrawable(R.drawable.ic_expand_more_black)
    Drawable expandMore;

    @BindView(R.id.faq_entry_question)
    TextView question;
    @BindView(R.id.faq_entry_answer)
    TextView answer;
    @BindView(R.id.faq_entry_expand_icon)
    ImageButton expandButton;

    private OnExpandListener clickListener;

    private int position;

    public FAQEntryView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflates with this as parent and attaches, so the ButterKnife.bind(this, this) that
        // follows can find the layout's views.
        LayoutInflater.from(context).inflate(R.layout.view_faq_entry, this);
        ButterKnife.bind(this, this);
        setOrientation(VERTICAL);
    }

    /**
     * Expansion state lives only in the answer's visibility; there is no separate flag.
     */
    public boolean isExpanded() {
        return answer.getVisibility() == VISIBLE;
    }

    /**
     * The position is kept so that clicks report which row was pressed.
     */
    public void bind(int position, FAQEntry entry) {
        this.position = position;
        ViewUtils.setHtmlText(question, entry.getQuestion(getContext()));
        ViewUtils.setHtmlText(answer, entry.getAnswer(getContext()));
    }

    @OnClick({R.id.faq_entry_answer, R.id.faq_entry_question, R.id.faq_entry_expand_icon})
    public void onExpandClick() {
        if (clickListener != null)
            clickListener.onExpandRequested(position);
    }

    public void setClickListener(OnExpandListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setExpanded(boolean expanded) {
        answer.setVisibility(expanded ? VISIBLE : GONE);
        // The icon shows collapse when expanded and expand when collapsed.
        expandButton.setImageDrawable(expanded ? expandLess : expandMore);
    }

    interface OnExpandListener {
        void onExpandRequested(int clickedPos);
    }
}
