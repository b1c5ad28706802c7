/*
 * Card that shows one story with image, title, description and share button, in either a
 * horizontal carousel style or a full-width vertical style. ButterKnife fills the views and pixel
 * dimensions right after inflation. setHorizontal then adjusts sizes, paddings and margins for the
 * chosen style, and setStory loads the content. Tapping the card reports a details click, and the
 * share button reports a share click only for stories that are not internal-only. The chosen style
 * also drives the image crop height and how the internal-only indicator is hidden, so
 * setHorizontal should run before setStory.
 */
package com.tordetor.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.tordetor.android.R;
import com.tordetor.android.TordetorApplication;
import com.tordetor.android.adapter.StoryClickListener;
import com.tordetor.android.util.ViewUtils;
import com.tordetor.android.model.Story;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class StoryItemView extends CardView implements View.OnClickListener {

	/**
	 * Dimension values are pixel sizes read by the binding.
	 */
	@BindDimen(R.dimen.alignment_margin) int alignmentMargin;
	@BindDimen(R.dimen.social_button_size) int buttonSize;
	@BindDimen(R.dimen.story_card_radius) int cornerRadius;
	@BindDimen(R.dimen.double_distance) int doublePadding;
	@BindDimen(R.dimen.story_card_height) int imageHeight;
	@BindDimen(R.dimen.story_card_height_vertical) int imageHeightVertical;
	@BindDimen(R.dimen.story_item_width) int itemWidth;
	@BindDimen(R.dimen.distance) int padding;
	@BindView(R.id.story_container) LinearLayout container;
	@BindView(R.id.story_item_image) ImageView image;
	@BindView(R.id.story_title) TextView title;
	@BindView(R.id.story_description) TextView description;
	@BindView(R.id.story_share) ImageButton shareButton;
	@BindView(R.id.story_divider) View divider;
	@BindView(R.id.story_internal_only_indicator) TextView internalOnlyIndicator;

	private StoryClickListener storyClickListener;
	/**
	 * False until setHorizontal is called, so a new card uses the vertical values for image height
	 * and for the hidden indicator.
	 */
	private boolean horizontal;
	private Story story;

	public StoryItemView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Vertical cards indent by alignmentMargin on the left; horizontal ones get no left margin,
	 * and all other margins are zero.
	 */
	private LinearLayout.LayoutParams createLayoutParams(int width, int height) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		int left = horizontal ? 0 : alignmentMargin;
		params.setMargins(left, 0, 0, 0);
		return params;
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_item_story, this, true);
		// Binding must follow inflation, because the binding looks up the inflated child ids and
		// throws for any that are absent.
		ButterKnife.bind(this);

		// The card starts at itemWidth wide; setHorizontal replaces these parameters.
		setLayoutParams(new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT));
		setRadius(cornerRadius);
		setOnClickListener(this);

		// Assumes the application object is a TordetorApplication; any other application class
		// makes this cast throw.
		int color = ((TordetorApplication) context.getApplicationContext()).getTenant().getBrandingColorInt();
		Drawable imageDrawable = shareButton.getDrawable();
		// Tints the share icon with the tenant's branding color.
		DrawableCompat.setTint(imageDrawable, color);
	}

	private int getImageHeight() {
		return horizontal ? imageHeight : imageHeightVertical;
	}

	/**
	 * Horizontal gives width itemWidth, card elevation, bottom padding padding, image height
	 * imageHeight, side padding padding and no divider. Vertical gives full width, no elevation,
	 * doublePadding at the bottom, imageHeightVertical, zero side padding, an alignmentMargin left
	 * margin on title and description, and a visible divider. The views must already be bound.
	 */
	public void setHorizontal(boolean horizontal) {
		this.horizontal = horizontal;

		setLayoutParams(new LayoutParams(horizontal ? itemWidth : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setCardElevation(horizontal ? getResources().getDimension(R.dimen.card_elevation) : 0);
		container.setPadding(container.getPaddingLeft(), container.getPaddingTop(), container.getPaddingRight(),
				horizontal ? padding : doublePadding);
		image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getImageHeight()));

		int sidePadding = horizontal ? padding : 0;
		title.setPadding(sidePadding, title.getPaddingTop(), title.getPaddingRight(), title.getPaddingBottom());
		description.setPadding(sidePadding, description.getPaddingTop(), description.getPaddingRight(), description.getPaddingBottom());

		LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams) internalOnlyIndicator.getLayoutParams();
		indicatorParams.setMargins(sidePadding, indicatorParams.topMargin, indicatorParams.rightMargin, indicatorParams.bottomMargin);
		internalOnlyIndicator.setLayoutParams(indicatorParams);

		title.setLayoutParams(createLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout.LayoutParams descriptionParams = createLayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Zero width with weight 1 lets the description take the space left along its parent's
		// axis once fixed-size siblings such as the share button are placed.
		descriptionParams.weight = 1.0f;
		description.setLayoutParams(descriptionParams);

		LinearLayout.LayoutParams shareParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
		shareParams.setMargins(0, 0, horizontal ? padding : 0, 0);
		shareButton.setLayoutParams(shareParams);

		divider.setVisibility(horizontal ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (storyClickListener != null) {
			// Passes whatever story was last set, or null if setStory has not run.
			storyClickListener.onStoryDetailsClicked(story);
		}
	}

	@OnClick(R.id.story_share)
	public void onStoryShareClick() {
		// Reads story without a null check, so setStory must run first.
		if (storyClickListener != null && !story.isInternalOnly()) {
			storyClickListener.onStoryShareClicked(story);
		}
	}

	public void setStory(Story story) {
		this.story = story;

		Glide.with(getContext())
				.load(story.getImageLink())
				.apply(RequestOptions.bitmapTransform(
						new MultiTransformation<Bitmap>(
								new CropTransformation(0, getImageHeight(), CropTransformation.CropType.CENTER), //Center crop to the image height
								new RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.TOP)))) //Only show rounded corners on top corners of the image
				.into(image);

		ViewUtils.setHtmlText(title, story.getTitle());
		ViewUtils.setHtmlText(description, story.getDescription());

		// Hiding the button for internal-only stories matches the guard in onStoryShareClick.
		shareButton.setVisibility(story.isInternalOnly() ? View.GONE : View.VISIBLE);

		// Horizontal cards keep the indicator's space when it is hidden
		int hiddenVisibility = horizontal ? View.INVISIBLE : View.GONE;
		internalOnlyIndicator.setVisibility(story.isInternalOnly() ? View.VISIBLE : hiddenVisibility);
	}

	public void setStoryClickListener(StoryClickListener storyClickListener) {
		this.storyClickListener = storyClickListener;
	}
}
