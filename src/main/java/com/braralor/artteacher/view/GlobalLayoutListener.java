/*
 * Adapts a ViewTreeObserver global layout event to a LayoutCallback for one view.
 */
package com.braralor.artteacher.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Removes itself on the first global layout, then runs the callback, so it fires once.
 */
final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private View view;
	private LayoutCallback callback;

	GlobalLayoutListener(View view, LayoutCallback callback) {
		this.view = view;
		this.callback = callback;
	}

	@Override
	@SuppressLint("NewApi")
	public final void onGlobalLayout() {
		// Removed before the callback runs, so a relayout set off inside the callback does not
		// call it again; removeOnGlobalLayoutListener needs API 16, hence the lint suppression.
		view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		callback.onLayout();
	}
}
