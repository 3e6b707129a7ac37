package com.braralor.artteacher.util.share;

/**
 * This class contains callback methods that are executed
 * by User's actions
 *
 */
public abstract class ShareCallback {
	
	/**
	 * Called after the chosen share app has been started.
	 */
	public abstract void onShared();
	
	public abstract void onSave();
	
	public abstract void onClose();
}
