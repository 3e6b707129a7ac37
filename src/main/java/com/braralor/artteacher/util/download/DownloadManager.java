/*
 * Holds one shared instance that resolves the download folder and starts a DownloadTask. It keeps
 * the listener that the task reports back to.
 */
package com.braralor.artteacher.util.download;

import android.content.Context;
import android.os.Environment;

import com.braralor.artteacher.util.stat.StatTracker;

import java.io.File;

public final class DownloadManager {
	Context context;
	DownloadListener listener;
	
	private static DownloadManager instance = null;
	private String cachePath = null;
	
	private DownloadManager(Context context) {
		this.context = context;
	}
	
	/**
	 * The first caller's context is kept for the life of the process, and contexts passed in later
	 * are ignored.
	 */
	public static DownloadManager getInstance(Context c) {
		if(instance == null) {
			instance = new DownloadManager(c);
		}
		return instance;
	}

	public final String getCachePath() {

		String path = null;
		if(cachePath != null) {
			path = cachePath;
		} else {
			// Only the first external files directory is used. Once found, its path is cached,
			// while a missing directory is tracked as an error and yields null.
			File[] filesDirs = context.getExternalFilesDirs(null);
			if(filesDirs != null && filesDirs[0] != null) {
				cachePath = filesDirs[0].getAbsolutePath();
				path = cachePath;
			} else
				StatTracker.trackError("No ext dirs available");
		}
		return path;
	}

	public final void startDownload(String dataHash, String appVersion, final DownloadListener listener) {

		// Only if external storage is accessible
		String state = Environment.getExternalStorageState();
		boolean mExternalStorageAvailable = Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
		if(!mExternalStorageAvailable)
			return;

		// A read-only mount passes the first check but starts nothing. Only a writable mount
		// stores the listener and launches the task.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			this.listener = listener;
			new DownloadTask(this).execute(new String[]{dataHash, appVersion});
		}
	}
}
