/*
 * Reads and writes PaintTeachingView's zoom and scroll fields directly. On begin it records the
 * focus through setFocusFromDetector. Each scale step clamps the scale and scroll and passes the
 * scale on to the active tool. On end it clears the pending scroll state.
 */
package com.braralor.artteacher.view;

import android.view.ScaleGestureDetector;

import com.braralor.artteacher.a.ZoomConfig;

/**
 * Pinch zoom for PaintTeachingView, between its base scale and ZoomConfig.defaultScale times it,
 * keeping the point under the fingers in place.
 */
final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	private PaintTeachingView view;

	ScaleListener(PaintTeachingView view) {
		this.view = view;
	}

	@Override
	public final boolean onScaleBegin(ScaleGestureDetector detector) {
		PaintTeachingView.setFocusFromDetector(view, detector);
		return true;
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		// The factors multiply from one event to the next: a scale of 1.5 and a factor of 1.1 give
		// 1.65 before clamping.
		float scale = view.scale * detector.getScaleFactor();
		view.scale = Math.max(view.baseScale, Math.min(scale, view.baseScale * ZoomConfig.defaultScale));
		// The inverse of setFocus. The scroll stays between 0 and the content edge, as in a drag.
		view.scrollX = (int) Math.max(0, Math.min(view.startScrollX + view.focusX * (view.scale - view.baseScale), view.viewWidth * view.scale - view.getWidth()));
		// Example: with baseScale 1, scale 2, focusY 300 and startScrollY 0 the result is 300,
		// unless the view height times 2 minus the visible height is smaller.
		view.scrollY = (int) Math.max(0, Math.min(view.startScrollY + view.focusY * (view.scale - view.baseScale), view.viewHeight * view.scale - view.getHeight()));
		view.scrollTo(view.scrollX, view.scrollY);
		if (view.tool != null) {
			// Keeps the tool's scale in step with the view's after every change.
			view.tool.setScale(view.scale);
		}
		view.invalidate();
		return true;
	}

	@Override
	public final void onScaleEnd(ScaleGestureDetector detector) {
		PaintTeachingView.clearScrollPending(view, false);
	}
}
