/*
 * A LayoutCallback that passes its PaintTeachingView to PaintTeachingView.onViewReady after the
 * view's first global layout.
 */
package com.braralor.artteacher.view;

final class PaintLayoutListener extends LayoutCallback {
	private PaintTeachingView view;

	PaintLayoutListener(PaintTeachingView view) {
		this.view = view;
	}

	@Override
	public final void onLayout() {
		PaintTeachingView.onViewReady(view);
	}
}
