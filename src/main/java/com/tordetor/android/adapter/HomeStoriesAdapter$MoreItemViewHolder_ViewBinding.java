/*
 * Connects HomeStoriesAdapter.MoreItemViewHolder's single text field to the more_stories_title
 * view of its row. unbind is empty.
 */
package com.tordetor.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class HomeStoriesAdapter$MoreItemViewHolder_ViewBinding implements Unbinder {


    /**
     * Throws, naming 'moreStoriesText', if the row lacks that id or the view is not a TextView.
     */
    public HomeStoriesAdapter$MoreItemViewHolder_ViewBinding(HomeStoriesAdapter.MoreItemViewHolder target, View source) {
        target.moreStoriesText = Utils.findRequiredViewAsType(source, R.id.more_stories_title, "field 'moreStoriesText'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
