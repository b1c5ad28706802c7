/*
 * Base for adapters whose rows are an ordered list of (view type, text) pairs. Three optional rows
 * are built in: a horizontal strip (1235) placed first, a referral section title (1236) and a
 * refer button (1237), the last two appended at the end. The set...Visible methods add or drop
 * these rows and notify the RecyclerView. Subclasses rebuild their own entries in refreshSections
 * and may style titles through styleTitle. The strip view, click listener and referral text are
 * read when the matching row is inserted or created, so they must be set before it is shown.
 */
package com.tordetor.android.adapter;

import android.content.res.ColorStateList;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.common.collect.Lists;
import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.view.HorizontalRecyclerItemView;

import java.util.List;
import java.util.ListIterator;

public abstract class HeaderSectionAdapter extends SectionCountAdapter {

    /**
     * Each pair's first value is the row's view type, and the second is the text bound into title
     * rows.
     */
    protected List<Pair<Integer, String>> sectionItems = Lists.newArrayList();
    /**
     * Written by setReferralVisible and readable by subclasses while they rebuild their sections.
     */
    protected boolean referralEnabled;

    private String referralText;
    private View.OnClickListener clickListener;
    /**
     * This single instance becomes the itemView of every strip holder that is created.
     */
    private HorizontalRecyclerItemView horizontalView;


    /**
     * Linear scan comparing view types. An empty list gives false.
     */
    private boolean containsViewType(int viewType) {
        for (Pair<Integer, String> pair : sectionItems) {
            if (pair.first == viewType) return true;
        }

        return false;
    }

    private void removeViewType(int viewType) {
        // Removing through the iterator drops every entry of that type without a
        // ConcurrentModificationException.
        ListIterator<Pair<Integer, String>> iterator = sectionItems.listIterator();
        while (iterator.hasNext()) {
            if (iterator.next().first == viewType) {
                iterator.remove();
            }
        }
    }

    public abstract void refreshSections();

    @Override
    public int getSectionCount() {
        return getItemCount();
    }

    public void setHorizontalView(HorizontalRecyclerItemView horizontalView) {
        this.horizontalView = horizontalView;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setReferralText(String referralText) {
        this.referralText = referralText;
    }

    public void setHorizontalVisible(boolean visible) {
        // The containment check keeps a second strip row from being added when show is called
        // twice.
        if (visible && !containsViewType(1235)) {
            sectionItems.add(0, Pair.create(1235, ""));
            notifyItemInserted(0);
        }
        else if (!visible) {
            removeViewType(1235);
            // The strip is only ever inserted at index 0, so its removal is reported at that
            // position.
            notifyItemRemoved(0);
        }
    }

    public void setReferralVisible(boolean visible) {
        this.referralEnabled = visible;
        if (visible && !containsViewType(1236)) {
            // The referral text is captured now; a later setReferralText does not change a row
            // that is already present.
            sectionItems.add(Pair.create(1236, referralText));
            notifyItemInserted(sectionItems.size());
        } else if (!visible) {
            removeViewType(1236);
            // Subclasses rebuild their sections with referralEnabled now false, then the whole
            // list is redrawn, because their rows may have moved.
            refreshSections();
            notifyDataSetChanged();
        }
    }

    public void setReferButtonVisible(boolean visible) {
        if (visible && !containsViewType(1237)) {
            sectionItems.add(Pair.create(1237, ""));//data is not used
            notifyItemInserted(sectionItems.size());
        } else if (!visible) {
            removeViewType(1237);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return sectionItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return sectionItems.get(position).first;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        // Only title rows carry bound text; the strip and the button need no per-position data.
        if (viewType == 1236) {
            ((SectionTitleViewHolder) holder).getTextView().setText(sectionItems.get(position).second);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1235:
                horizontalView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new HorizontalViewHolder(horizontalView);
            case 1236:
                TextView textView = (TextView)LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_section_title, parent, false);
                styleTitle(textView);

                return new SectionTitleViewHolder(textView);
            case 1237:
                MaterialButton referButton = (MaterialButton)LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_refer_someone, parent, false);

                return new ReferButtonViewHolder(referButton);
        }
        // Subclasses that add their own view types must handle them in an override, or creation
        // ends here with an exception.
        throw new IllegalArgumentException("Unsupported viewType " + viewType);
    }

    /**
     * No-op hook called on each new title view before it is wrapped in a holder.
     */
    protected void styleTitle(TextView textView) {
    }

    class ReferButtonViewHolder extends RecyclerView.ViewHolder {
        public ReferButtonViewHolder(MaterialButton itemView) {
            super(itemView);
            // Tints the button with the tenant's branding colour, obtained through the application
            // object.
            ViewCompat.setBackgroundTintList(itemView,
                    ColorStateList.valueOf(((TordetorApplication)itemView.getContext().getApplicationContext())
                            .getTenant().getBrandingColorInt()));
            // The listener is read when the holder is built, so setClickListener must come before
            // the button row is shown.
            if (clickListener != null) itemView.setOnClickListener(HeaderSectionAdapter.this.clickListener);
        }
    }

    class HorizontalViewHolder extends RecyclerView.ViewHolder {
        HorizontalViewHolder(HorizontalRecyclerItemView itemView) {
            super(itemView);
        }
    }

    class SectionTitleViewHolder extends RecyclerView.ViewHolder {
        SectionTitleViewHolder(TextView itemView) {
            super(itemView);
        }

        public TextView getTextView() {
            return (TextView) itemView;
        }
    }
}
