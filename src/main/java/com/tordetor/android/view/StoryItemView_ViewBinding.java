/*
 * Fills StoryItemView's fields when ButterKnife.bind(this) runs. Each child is found by id under
 * source, cast to its field type and assigned. The share button's clicks are routed to
 * onStoryShareClick, and every dimension resource is read as a whole number of pixels.
 */
package com.tordetor.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordetor.android.R;

public class StoryItemView_ViewBinding implements Unbinder {
  public StoryItemView_ViewBinding(final StoryItemView target, View source) {
    target.container = Utils.findRequiredViewAsType(source, R.id.story_container, "field 'container'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.story_item_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.story_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.story_description, "field 'description'", TextView.class);
    View view;
    // The share view is looked up once and used both for the field and as the click source; a
    // missing id throws, naming the field and method from this text.
    view = Utils.findRequiredView(source, R.id.story_share, "field 'shareButton' and method 'onStoryShareClick'");
    target.shareButton = Utils.castView(view, R.id.story_share, "field 'shareButton'", ImageButton.class);
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap shares once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoryShareClick();
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.story_divider, "field 'divider'");
    target.internalOnlyIndicator = Utils.findRequiredViewAsType(source, R.id.story_internal_only_indicator, "field 'internalOnlyIndicator'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize rounds each dimension to whole pixels for the int fields.
    target.buttonSize = res.getDimensionPixelSize(R.dimen.social_button_size);
    target.padding = res.getDimensionPixelSize(R.dimen.distance);
    target.doublePadding = res.getDimensionPixelSize(R.dimen.double_distance);
    target.alignmentMargin = res.getDimensionPixelSize(R.dimen.alignment_margin);
    target.cornerRadius = res.getDimensionPixelSize(R.dimen.story_card_radius);
    target.imageHeight = res.getDimensionPixelSize(R.dimen.story_card_height);
    target.imageHeightVertical = res.getDimensionPixelSize(R.dimen.story_card_height_vertical);
    target.itemWidth = res.getDimensionPixelSize(R.dimen.story_item_width);
  }

  /**
   * Empty, so unbinding leaves the fields and the click listener in place.
   */
  @Override
  public void unbind() {
  }
}
