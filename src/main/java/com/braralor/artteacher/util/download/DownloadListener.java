/*
 * Callbacks that DownloadTask fires in order: start with a count, then progress, then completion.
 */
package com.braralor.artteacher.util.download;

public abstract class DownloadListener {
	public abstract void onStart(int imagesCount);
	public abstract void onComplete(int downloadedCount);
	public abstract void onProgress(int progress);
}
