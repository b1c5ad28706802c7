/*
 * Feeds stories to a RecyclerView as StoryItemView rows, with an optional trailing "more" card.
 * Passing horizontal=true to the constructor turns on both compact rows and the limit. Under the
 * limit at most three stories show, plus a more card at position 3 when there are over three.
 * getItemCount and getItemViewType decide the layout, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder fills story rows only. The story click listener is handed over when
 * each story holder is built, while the more listener is read at click time.
 */
package com.tordetor.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.model.Story;
import com.tordetor.android.view.StoryItemView;

import java.util.ArrayList;
import java.util.List;

public class HomeStoriesAdapter extends SectionCountAdapter {

    public interface MoreClickListener {
        void onMoreClick();
    }

    private List<Story> stories = new ArrayList<>();

    // if we show less stories
    private boolean limited = false;
    /**
     * Passed to each new StoryItemView through setHorizontal.
     */
    private boolean compact = false;

    private MoreClickListener moreClickListener;
    private StoryClickListener storyClickListener;

    public HomeStoriesAdapter(boolean horizontal) {
        this.compact = horizontal;
        this.limited = horizontal;
    }

    public void setMoreClickListener(MoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public void setStoryClickListener(StoryClickListener storyClickListener) {
        this.storyClickListener = storyClickListener;
    }

    /**
     * Calls no notify method, so rows already shown are not redrawn by this call alone.
     */
    public void setStories(List<Story> stories) {
        this.stories = stories;
    }

    @Override
    public int getSectionCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        // With the limit on, 2 stories give 2 rows and 5 stories give 4 rows: three stories plus
        // the more card. Without the limit, every story gets a row.
        return limited && stories.size() > 3 ? 4 : stories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 3 exists in limited mode only when there are over three stories, so type 10
        // (the more card) appears only then. Every other position is type 2 (a story).
        return (limited && position >= 3) ? 10 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The more card has nothing to bind, because its constructor sets it up completely.
        if (holder instanceof StoryViewHolder) {
            ((StoryViewHolder) holder).getStoryView().setStory(stories.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            case 10: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_more_stories, parent, false);
                return new MoreItemViewHolder(view);
            }

            case 2: {
                StoryItemView storyItemView = new StoryItemView(parent.getContext());
                storyItemView.setHorizontal(compact);
                return new StoryViewHolder(storyItemView);
            }

            default:
                // Not reached with the two types getItemViewType returns.
                throw new IllegalArgumentException("Unsupported viewType" + viewType);
        }
    }

    class MoreItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.more_stories_title) TextView moreStoriesText;

        MoreItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ((CardView) itemView).setCardElevation(itemView.getResources().getDimension(R.dimen.card_elevation));

            // Casts the application context to TordetorApplication to reach the tenant's branding
            // colour for the card text.
            TordetorApplication tordetorApplication = (TordetorApplication) itemView.getContext().getApplicationContext();
            int brandingColorInt = tordetorApplication.getTenant().getBrandingColorInt();
            moreStoriesText.setTextColor(brandingColorInt);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Checked on each click, so a listener set after the card is built still
                    // works.
                    if (moreClickListener != null) {
                        moreClickListener.onMoreClick();
                    }
                }
            });
        }
    }

    class StoryViewHolder extends RecyclerView.ViewHolder {

        StoryViewHolder(StoryItemView itemView) {
            super(itemView);

            // Read only once, here, so a listener set after this holder exists never reaches its
            // view.
            if (storyClickListener != null) {
                itemView.setStoryClickListener(storyClickListener);
            }
        }

        public StoryItemView getStoryView() {
            return ((StoryItemView) itemView);
        }
    }
}
