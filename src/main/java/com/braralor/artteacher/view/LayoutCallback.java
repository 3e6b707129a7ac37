/*
 * Subclasses in this package forward to a static setup method of their view.
 */
package com.braralor.artteacher.view;

/**
 * Called once, on the first global layout of the view it was registered for.
 */
public abstract class LayoutCallback {
	public abstract void onLayout();
}
