/*
 * A StatAdapter with empty lifecycle hooks whose logEvent only formats the event into a local
 * string.
 */
package com.braralor.artteacher.util.stat;

import android.content.Context;

import java.util.Map;

public final class LogAdapter extends StatAdapter {

	@Override
	public final void init(Context context) {
		// Nothing.
	}

	@Override
	public final void onActivityStart(Context context, String activityName) {
		// Nothing.
	}

	@Override
	public final void onActivityStop(Context context, String activityName) {
		// Nothing.
	}

	@Override
	public final void logEvent(String event, Map data) {
		String categoryEvent = "";

		for (Object key : data.keySet()) {
			// For data {PICTURE_ID=p7} this yields "PICTURE_ID = p7 \n", which the next step wraps
			// as "event NAME [PICTURE_ID = p7 \n]".
			categoryEvent += key + " = " + data.get(key) + " \n";
		}
		event = "event " + event + " [" + categoryEvent + "]";
	}
}
