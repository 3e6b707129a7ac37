/*
 * Turns incoming push intents into a status-bar notification: for non-empty extras whose message
 * type string equals "gcm", the "messageType" extra picks where the text comes from, and
 * showNotification posts it with a tap action that opens Splash.
 */
package com.braralor.artteacher.util.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.braralor.artteacher.Splash;
import com.braralor.malyshariki.R;

public class GcmIntentService extends IntentService {

	private NotificationManager notificationManager;

	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		Bundle extras = intent.getExtras();

		com.google.android.gms.b.a.a(this);
		String messageType = com.google.android.gms.b.a.a(intent);

		if (!extras.isEmpty()) {
			if ("gcm".equals(messageType)) {
				// A missing "messageType" reads as 0, so it takes the resource-id branch; any
				// value other than 0 or 1 posts nothing.
				switch (extras.getInt("messageType")) {
				case 0:
					// Here the extras carry string resource ids; either absent id falls back to
					// new_images_are_ready, which then serves as both title and text.
					showNotification(getResources().getString(extras.getInt("msgId", R.string.new_images_are_ready)), getResources()
							.getString(extras.getInt("titleId", R.string.new_images_are_ready)));
					break;
				case 1:
					showNotification(
							extras.getString("message", getResources().getString(R.string.new_images_are_ready)),
							extras.getString("title", getResources().getString(R.string.new_images_are_ready)));
					break;
				}
			}
		}
		// Reached on every path, including empty extras and unmatched types.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it.
	private void showNotification(String msg, String title) {
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, Splash.class), 0);

		Notification.Builder builder = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher).setContentTitle(title).setStyle(new Notification.BigTextStyle().bigText(msg)).setContentText(msg);

		builder.setContentIntent(contentIntent);
		// The fixed id 1 means each new push replaces the previous notification rather than
		// stacking beside it.
		notificationManager.notify(1, builder.build());
	}
}
