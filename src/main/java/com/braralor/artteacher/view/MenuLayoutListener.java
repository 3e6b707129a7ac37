/*
 * A LayoutCallback that hands its menu view to MenuView.onLayoutDone once the first layout is
 * done.
 */
package com.braralor.artteacher.view;

final class MenuLayoutListener extends LayoutCallback {
	private MenuView view;

	MenuLayoutListener(MenuView view) {
		this.view = view;
	}

	@Override
	public final void onLayout() {
		MenuView.onLayoutDone(view);
	}
}
