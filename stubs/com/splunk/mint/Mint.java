// Stand-in for the Splunk Mint crash-reporting SDK (com.splunk.mint.Mint): logs what it is given
// with android.util.Log under the tag "Mint".
package com.splunk.mint;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public final class Mint {

	private static final String TAG = "Mint";

	private Mint() {
	}

	public static void initAndStartSession(Context context, String apiKey) {
		Log.i(TAG, "session started for " + context.getPackageName() + " with key " + apiKey);
	}

	public static void leaveBreadcrumb(String crumb) {
		Log.i(TAG, "breadcrumb: " + crumb);
	}

	public static void logEvent(String name, MintLogLevel level, HashMap data) {
		Log.i(TAG, "event " + name + " [" + level + "] " + data);
	}
}
