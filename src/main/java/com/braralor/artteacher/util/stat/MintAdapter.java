/*
 * Sends StatTracker calls to Mint: init starts a session with a fixed API key, activity start and
 * stop become breadcrumbs, and events are logged at verbose level.
 */
package com.braralor.artteacher.util.stat;

import android.content.Context;

import com.splunk.mint.Mint;
import com.splunk.mint.MintLogLevel;

import java.util.HashMap;
import java.util.Map;

public final class MintAdapter extends StatAdapter {

	/**
	 * Registers session start.
	 */
	@Override
	public final void init(Context context) {
		Mint.initAndStartSession(context, "YOUR_MINT_API_KEY");
	}

	/**
	 * Save activity name to logs.
	 */
	@Override
	public final void onActivityStart(Context context, String activityName) {
		// For activity name "Splash" the breadcrumb reads "Activity Start: Splash".
		Mint.leaveBreadcrumb("Activity Start: " + activityName);
	}

	/**
	 * Save activity name to logs.
	 */
	@Override
	public final void onActivityStop(Context context, String activityName) {
		Mint.leaveBreadcrumb("Activity Stop: " + activityName);
	}

	/**
	 * Send event to server.
	 */
	@Override
	public final void logEvent(String name, Map data) {
		// Entries are copied into a new HashMap, so Mint receives a separate map from the
		// caller's.
		HashMap httpData = new HashMap();
		for (Object key : data.keySet()) {
			httpData.put(key, data.get(key));
		}
		Mint.logEvent(name, MintLogLevel.Verbose, httpData);
	}
}
