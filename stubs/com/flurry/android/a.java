// Stand-in for the Flurry analytics agent (com.flurry.android.a): logs what it is given with
// android.util.Log under the tag "Flurry".
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class a {

	private static final String TAG = "Flurry";

	private a() {
	}

	/** Starts the agent with the app's key. */
	public static void a(Context context, String apiKey) {
		Log.i(TAG, "init " + context.getPackageName() + " key " + apiKey);
	}

	/** A screen's session opens. */
	public static void a(Context context) {
		Log.i(TAG, "session start " + context.getClass().getSimpleName());
	}

	/** A screen's session closes. */
	public static void b(Context context) {
		Log.i(TAG, "session end " + context.getClass().getSimpleName());
	}

	public static void a(String event, Map data) {
		Log.i(TAG, "event " + event + " " + data);
	}

	public static void a(long millis) {
		Log.i(TAG, "session continues for " + millis + " ms");
	}

	public static void a(int level) {
		Log.i(TAG, "log level " + level);
	}

	public static void a(boolean value) {
		Log.i(TAG, "option a = " + value);
	}

	public static void b(boolean value) {
		Log.i(TAG, "option b = " + value);
	}

	public static void c(boolean value) {
		Log.i(TAG, "option c = " + value);
	}
}
