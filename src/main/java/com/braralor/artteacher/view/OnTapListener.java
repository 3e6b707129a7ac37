/*
 * Callback that LayeredButton.contains runs when a point falls inside the button.
 */
package com.braralor.artteacher.view;

public abstract class OnTapListener {
	public abstract void onTap();
}
