// Stand-in for Google Analytics' per-app entry point (com.google.android.gms.analytics.e): hands
// out trackers that log their hits under the tag "GoogleAnalytics".
package com.google.android.gms.analytics;

import android.content.Context;

public final class e {

	private static e instance;

	private final Context context;

	private e(Context context) {
		this.context = context;
	}

	public static synchronized e a(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new e(app);
		}
		return instance;
	}

	/** A tracker for a tracking id. */
	public k a(String trackingId) {
		return new k(trackingId);
	}
}
