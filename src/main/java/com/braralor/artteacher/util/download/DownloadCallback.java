/*
 * Turns download events into user feedback for DownloadService: a toast and a progress
 * notification on start, notification updates for each handled image, and a cancel plus result
 * toast on completion. All notification state lives in the service's fields, so onStart must fill
 * them before onProgress can use them.
 */
package com.braralor.artteacher.util.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.Toast;

import com.braralor.malyshariki.R;

final class DownloadCallback extends DownloadListener {
	private DownloadService service;

	DownloadCallback(final DownloadService service) {
		this.service = service;
	}

	/**
	 * Stores the announced count in the service, but the notification is built only for a positive
	 * count, so the later division in onProgress has a non-zero divisor.
	 */
	public final void onStart(int imagesCount) {
		service.imageCount = imagesCount;
		if(service.imageCount > 0) {
			Toast.makeText(service.getApplicationContext(), service.getApplicationContext().getResources().getString(R.string.checking_for_new_images), Toast.LENGTH_LONG).show();
			service.notificationManager = (NotificationManager)service.getSystemService(Context.NOTIFICATION_SERVICE);
			service.notificationBuilder = new Notification.Builder(service)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(service.getApplicationContext().getResources().getString(R.string.app_name))
					.setStyle(new Notification.BigTextStyle()
							.bigText(service.getApplicationContext().getResources().getString(R.string.downloading_new_images)))
					.setContentText(service.getApplicationContext().getResources().getString(R.string.downloading_new_images))
					.setProgress(100, 0, false);
			// Id 2 is the same notification that onProgress updates and onComplete cancels.
			service.notificationManager.notify(2, service.notificationBuilder.build());
		}
	}

	public final void onComplete(int downloadedCount) {
		// The manager is set only when onStart saw a positive count, so it can still be null here.
		if (service.notificationManager != null) {
			service.notificationManager.cancel(2);
		}
		if(downloadedCount > 0) {
			Toast.makeText(service.getApplicationContext(), service.getApplicationContext().getResources().getString(R.string.new_images_are_loaded), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(service.getApplicationContext(), service.getApplicationContext().getResources().getString(R.string.you_have_all_images), Toast.LENGTH_LONG).show();
		}
	}

	public final void onProgress(int progress) {
		// Converts the handled count to a percentage: for example, 3 handled of 12 announced gives
		// 3 * 100 / 12 = 25.
		service.notificationBuilder.setProgress(100, progress * 100 / service.imageCount, false);
		service.notificationManager.notify(2, service.notificationBuilder.build());
	}
}
