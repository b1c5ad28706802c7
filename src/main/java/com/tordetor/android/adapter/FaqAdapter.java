/*
 * Shows FAQ categories in a RecyclerView, one full-width FAQItemView per category. setCategories
 * only swaps the list reference and does not notify, so the caller must refresh the adapter
 * afterwards. A null list counts as zero rows.
 */
package com.tordetor.android.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tordetor.android.model.FAQCategory;
import com.tordetor.android.view.FAQItemView;

import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FAQCategory> categories;

    public void setCategories(List<FAQCategory> categories) {
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FaqViewHolder instances,
        // whatever the view type.
        FaqViewHolder viewHolder = (FaqViewHolder)holder;

        viewHolder.faqView.setFAQCategory(categories.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FAQItemView faqItemView = new FAQItemView(parent.getContext());
        // Width fills the list and height follows the item's content, so expanded answers can grow
        // the row.
        faqItemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new FaqViewHolder(faqItemView);
    }

    private class FaqViewHolder extends RecyclerView.ViewHolder {
        private FAQItemView faqView;

        FaqViewHolder(View itemView) {
            super(itemView);
            this.faqView = (FAQItemView)itemView;
        }
    }
}
