/*
 * Receives a download request intent on its worker thread, reads the data hash and version extras,
 * and hands them to the shared DownloadManager together with a DownloadCallback. That callback
 * fills the notification fields and image count declared here.
 */
package com.braralor.artteacher.util.download;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

public class DownloadService extends IntentService {

	Notification.Builder notificationBuilder;
	NotificationManager notificationManager;
	int imageCount = 0;
  
	public DownloadService() {
		super("DownloadService");
	}

	public DownloadService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent workIntent) {
		String dataString = workIntent.getExtras().getString("DATA_HASH_PROPERTY");
		String version = workIntent.getExtras().getString("DATA_VERSION_PROPERTY");
		DownloadManager.getInstance(this.getApplicationContext()).startDownload(
				dataString,
				version,
				new DownloadCallback(this));
	}

}
