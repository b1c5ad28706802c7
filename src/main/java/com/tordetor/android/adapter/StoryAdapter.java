/*
 * Reuses OfferAdapter's loading state to show stories instead of offers: there is no header, and
 * offer binding does nothing. While loading, the count is 1 and the parent's view type and binding
 * produce a single loading row with the stories message. Otherwise each position is a story of
 * view type 2, shown vertically. Story lists change without notifying the RecyclerView.
 */
package com.tordetor.android.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tordetor.android.R;
import com.tordetor.android.model.Story;
import com.tordetor.android.view.StoryItemView;

import java.util.ArrayList;
import java.util.List;

public class StoryAdapter extends OfferAdapter {

  class StoryViewHolder extends RecyclerView.ViewHolder {

    StoryViewHolder(StoryItemView view) {
      super(view);
      if (storyClickListener != null) {
        // The listener is read only when the holder is created, so it must be set before rows are
        // built.
        view.setStoryClickListener(storyClickListener);
      }
    }

    public StoryItemView getStoryItemView() {
      return (StoryItemView) itemView;
    }
  }

  private List<Story> stories = new ArrayList<>();

  private StoryClickListener storyClickListener;

  public void addStories(List<Story> stories) {
    // Appends without notifying; the caller must refresh the adapter.
    this.stories.addAll(stories);
  }

  public void setStoryClickListener(StoryClickListener storyClickListener) {
    this.storyClickListener = storyClickListener;
  }

  public void setStories(List<Story> stories) {
    // Keeps the caller's list itself, so a later addStories appends to that list.
    this.stories = stories;
  }

  @Override public int getHeaderCount() {
    return 0;
  }

  @Override protected void bindOfferItem(RecyclerView.ViewHolder holder, int position) {
    // no-op
  }

  @Override protected int getLoadingMessageRes() {
    return R.string.stories_loading;
  }

  @Override public int getItemCount() {
    // When set to loading we only want to show the loading screen
    if (isLoading()) {
      return 1;
    }
    return stories.size();
  }

  @Override public int getItemViewType(int position) {
    if (!isLoading()) {
      // When not loading, every position is a story row.
      return 2;
    }
    return super.getItemViewType(position);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof StoryViewHolder) {
      StoryItemView storyItemView = ((StoryViewHolder) holder).getStoryItemView();
      // There are no header rows, so the position indexes stories directly.
      storyItemView.setStory(stories.get(position));
    } else {
      super.onBindViewHolder(holder, position);
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // 2 is the story item view type
    if (viewType == 2) {
      StoryItemView storyItemView = new StoryItemView(parent.getContext());
      // Story items here use the vertical layout.
      storyItemView.setHorizontal(false);

      return new StoryViewHolder(storyItemView);
    }
    return super.onCreateViewHolder(parent, viewType);
  }
}
