/*
 * Loading overlay with a logo, a message, a circular indeterminate progress indicator and a retry
 * button, filling in the hooks of BaseLoadingView. In retry mode the button replaces the progress
 * indicator, and showErrorMessage sets the error text and retry action. Otherwise the indicator
 * shows and animates. Hiding the view, for example when the base class goes idle, also stops the
 * animation.
 */
package com.tordetor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.tordetor.android.R;
import com.tordetor.android.util.ViewUtils;

public class TordetorLoadingView extends BaseLoadingView {

	/**
	 * These fields have no initializers, so values bound during the superclass constructor survive
	 * once it returns.
	 */
	@BindView(R.id.loading_logo) ImageView logo;
	@BindView(R.id.loading_text) TextView text;
	@BindView(R.id.loading_progress_indeterminate) CircularProgressView indeterminateProgress;
	@BindView(R.id.loading_retry) Button retryButton;

	public TordetorLoadingView(Context context) {
		super(context);
	}

	public TordetorLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void inflateContent() {
		// Inflates into this view, so the returned view is this one and binding fills its fields.
		View view = View.inflate(getContext(), R.layout.view_tordetor_loading, this);
		setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background));
		ButterKnife.bind(view);
	}

	@Override
	public void showErrorMessage(int message, OnClickListener onRetry) {
		// The base call shows the view in retry mode and blocks touches before the message and
		// action are set.
		super.showErrorMessage(message, onRetry);

		text.setText(message);
		retryButton.setOnClickListener(onRetry);
	}

	@Override
	public void showErrorMessage(String message, OnClickListener onRetry) {
		super.showErrorMessage(message, onRetry);

		ViewUtils.setHtmlText(text, message);
		retryButton.setOnClickListener(onRetry);
	}

	@Override
	protected void setRetryMode(boolean retryMode) {
		retryButton.setVisibility(retryMode ? VISIBLE : GONE);
		indeterminateProgress.setVisibility(retryMode ? GONE : VISIBLE);

		// Checks the visibility just set, so the animation runs only while the indicator shows.
		if (indeterminateProgress.getVisibility() == View.VISIBLE) {
			indeterminateProgress.startAnimation();
		}
		else {
			indeterminateProgress.stopAnimation();
		}
	}

	@Override
	public void setLoadingMessage(int message) {
		super.setLoadingMessage(message);
		text.setText(message);
	}

	@Override
	public void setLoadingMessage(String message) {
		super.setLoadingMessage(message);
		ViewUtils.setHtmlText(text, message);
	}

	public void setLogoVisibility(boolean visible) {
		logo.setVisibility(visible ? VISIBLE : GONE);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);

		//When this view becomes hidden, stop the progress bar animation
		if (visibility == GONE || visibility == INVISIBLE) {
			indeterminateProgress.stopAnimation();
		}
	}
}
