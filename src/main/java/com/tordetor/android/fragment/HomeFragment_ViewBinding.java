/*
 * Extends the base binding for the nested lists and also reads story_item_width in pixels into
 * HomeFragment's storyCardWidth field.
 */
package com.tordetor.android.fragment;

import android.view.View;

import com.tordetor.android.R;

public class HomeFragment_ViewBinding extends AbstractNestedListsFragment_ViewBinding {
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        super(target, source);
        target.storyCardWidth = source.getContext().getResources().getDimensionPixelSize(R.dimen.story_item_width);
    }
}
