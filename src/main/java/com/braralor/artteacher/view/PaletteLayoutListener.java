/*
 * A LayoutCallback that runs PaletteView.loadPalette for its view once the view has been laid out.
 */
package com.braralor.artteacher.view;

final class PaletteLayoutListener extends LayoutCallback {
	private PaletteView view;

	PaletteLayoutListener(PaletteView view) {
		this.view = view;
	}

	@Override
	public final void onLayout() {
		PaletteView.loadPalette(view);
	}
}
