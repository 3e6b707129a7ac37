/*
 * Declares a single abstract hook, onAction, for subclasses to implement.
 */
package com.braralor.artteacher.util.share;

public abstract class ShareAction {
	public abstract void onAction();
}
