/*
 * Reroutes each broadcast to GcmIntentService with a fresh wake lock id in its extras. The lock is
 * stored under that id in a static map, so the static completeWakefulIntent can find and release
 * it later. The map and the id counter are only touched under the map's lock, so onReceive and
 * completion calls do not race on them.
 */
package com.braralor.artteacher.util.push;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * Receives push messages and hands each to GcmIntentService while a partial wake lock keeps the
 * device awake; the service releases it through completeWakefulIntent(intent) when it is done.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

	private static final String WAKE_LOCK_ID = "com.braralor.artteacher.util.push.wakelockid";

	private static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<PowerManager.WakeLock>();

	/**
	 * Starts at 1 because completeWakefulIntent reads 0 when the extra is missing, so id 0 always
	 * means no lock.
	 */
	private static int nextId = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		// An explicit component makes startService deliver this same intent, with its extras, to
		// GcmIntentService.
		intent.setComponent(new ComponentName(context.getPackageName(), GcmIntentService.class.getName()));
		synchronized (wakeLocks) {
			int id = nextId++;
			intent.putExtra(WAKE_LOCK_ID, id);
			PowerManager.WakeLock wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
					.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "artteacher:push");
			// Not reference counted, so a single release frees the lock no matter how it was
			// acquired.
			wakeLock.setReferenceCounted(false);
			// Time-limited, so a service that never reports back cannot keep the device awake.
			wakeLock.acquire(60 * 1000);
			wakeLocks.put(id, wakeLock);
			// startService returns null when the service cannot be found; completeWakefulIntent
			// will then never be called, so the lock is dropped at once.
			if (context.startService(intent) == null) {
				wakeLocks.remove(id);
				wakeLock.release();
			}
		}
	}

	/**
	 * Releases the wake lock that onReceive took for this intent.
	 */
	public static void completeWakefulIntent(Intent intent) {
		// Intents that did not pass through onReceive carry no id, read as 0, and are ignored.
		int id = intent.getIntExtra(WAKE_LOCK_ID, 0);
		if (id == 0) {
			return;
		}
		synchronized (wakeLocks) {
			PowerManager.WakeLock wakeLock = wakeLocks.get(id);
			// Null when this id was already completed or its service never started, so a second
			// call does nothing.
			if (wakeLock != null) {
				wakeLock.release();
				wakeLocks.remove(id);
			}
		}
	}
}
