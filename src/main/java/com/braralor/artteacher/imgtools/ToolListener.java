package com.braralor.artteacher.imgtools;

/**
 * Callbacks a Tool fires through fireStart, fireFinish and fireReset. Each call is skipped when no
 * listener is set.
 */
public abstract class ToolListener {
	/** Called when the tool signals that they are starting to perform an non-instant operation.
	 *  For example, tracing a shape. */
	public abstract void onStart();
	/** Called when the tool signals that they are finished performing an non-instant operation.
	 *  For example, tracing a shape. */
	public abstract void onFinish();
	/** Called when the tool signals that the user is trying to reset a task. */
	public abstract void onReset();
}
