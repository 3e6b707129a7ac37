// Stand-in for a Google Analytics tracker (com.google.android.gms.analytics.k): logs each hit it
// sends with android.util.Log under the tag "GoogleAnalytics".
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public final class k {

	static final String TAG = "GoogleAnalytics";

	private final String trackingId;
	private String screenName;

	k(String trackingId) {
		this.trackingId = trackingId;
	}

	/** Reports uncaught exceptions too. */
	public void a(boolean reportExceptions) {
		// Only logs; unlike the real tracker, no handler for uncaught exceptions is installed.
		Log.i(TAG, trackingId + " reports exceptions: " + reportExceptions);
	}

	/** The screen later hits belong to. */
	public void a(String screenName) {
		// Only stored for the log line.
		this.screenName = screenName;
	}

	/** Sends one hit. */
	public void a(Map hit) {
		Log.i(TAG, trackingId + " screen " + screenName + " hit " + hit);
	}
}
