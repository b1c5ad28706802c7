/*
 * Callbacks for opening a story's details or sharing it.
 */
package com.tordetor.android.adapter;

import com.tordetor.android.model.Story;

public interface StoryClickListener {
  void onStoryDetailsClicked(Story story);
  void onStoryShareClicked(Story story);
}
