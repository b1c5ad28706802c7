/*
 * Overlay that covers the screen content while loads are in progress. It is driven by a
 * LoadingCounter it creates and registers itself on as listener. Each setLoading(true) adds to the
 * count and each setLoading(false) takes from it. The counter's busy and idle callbacks show the
 * view in progress state or hide it, and each callback is passed on to an optional outside
 * listener. Subclasses supply the content and switch between progress and retry, while
 * showErrorMessage puts the view into the retry state and swallows touches.
 */
package com.tordetor.android.view;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tordetor.android.util.LoadingCounter;

import timber.log.Timber;

public abstract class BaseLoadingView extends FrameLayout implements LoadingCounter.LoadingListener {

	private LoadingCounter lockCounter;
	private LoadingCounter.LoadingListener lockListener;

	public BaseLoadingView(Context context) {
		super(context);
		init();
	}

	public BaseLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Returning true consumes every touch, so nothing beneath the overlay reacts; the listener
	 * stays set after the view leaves the retry state.
	 */
	private void blockTouches() {
		//Prevent any interaction with the elements that are below this view
		setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	private void init() {
		lockCounter = new LoadingCounter();
		lockCounter.setListener(this);
		// This runs inside the superclass constructor, before any subclass field initializers, so
		// subclasses must inflate and bind here without relying on their own initialized fields.
		inflateContent();

		LayoutTransition layoutTransition = new LayoutTransition();
		setLayoutTransition(layoutTransition);
	}

	private void showRetryState() {
		blockTouches();
		setVisibility(VISIBLE);
		setRetryMode(true);
	}

	protected abstract void inflateContent();
	protected abstract void setRetryMode(boolean retryMode);

	@Override
	public void onBusy() {
		Timber.d("onLock");
		setVisibility(VISIBLE);
		setRetryMode(false);

		if (lockListener != null) {
			lockListener.onBusy();
		}
	}

	@Override
	public void onIdle() {
		Timber.d("onUnlock");
		setVisibility(GONE);

		if (lockListener != null) {
			lockListener.onIdle();
		}
	}

	public void releaseAllLocks() {
		int count = lockCounter.getCount();
		for (int i = 0; i <= count; i++) {
			lockCounter.release();
		}
	}

	public boolean isLoadingLocked() {
		return lockCounter.isBusy();
	}

	public void setLoadingMessage(int message) {
		//Override in subclass if needed
	}

	public void setLoadingMessage(String message) {
		//Override in subclass if needed
	}

	public void showErrorMessage(int message, OnClickListener onRetry) {
		showRetryState();
	}

	public void showErrorMessage(String message, OnClickListener onRetry) {
		showRetryState();
	}

	public void setLoading(boolean loading) {
		if (loading) {
			// Clears a previous retry state before the count goes up.
			setRetryMode(false);
			lockCounter.acquire();
		}
		else {
			lockCounter.release();
		}
		Timber.d("Loading lock counter: %d", lockCounter.getCount());
	}

	public void setOnLoadingLockChangedListener(LoadingCounter.LoadingListener loadingLockListener) {
		this.lockListener = loadingLockListener;
	}
}
