package com.braralor.artteacher.util.stat;

import android.content.Context;

import java.util.Map;

public final class FlurryAdapter extends StatAdapter {

	/**
	 * Flurry apiKey.
	 */
	private String apiKey;

	/**
	 * Register open visit on flurry server.
	 */
	@Override
	public final void onActivityStart(Context context, String activityName) {
		com.flurry.android.a.a(context);
	}

	/**
	 * Register close visit on flurry server.
	 */
	@Override
	public final void onActivityStop(Context context, String activityName) {
		com.flurry.android.a.b(context);
	}

	/**
	 * Send event flurry server.
	 */
	@Override
	public final void logEvent(String event, Map data) {
		// The event map is passed through as given.
		com.flurry.android.a.a(event, data);
	}

	/**
	 * Initialisation start flurry session.
	 */
	@Override
	public final void init(Context context) {
		// The key comes from the FLURRY_APIKEY manifest meta-data and must be read before the
		// session call below. getMetaData returns "" if the package lookup fails.
		apiKey = getMetaData(context, "FLURRY_APIKEY");
		com.flurry.android.a.a(false);

		com.flurry.android.a.a(context, apiKey);
		// 1 * 60000L evaluates to 60000.
		com.flurry.android.a.a(1 * 60000L);
		com.flurry.android.a.c(true);
		com.flurry.android.a.a(true);
		com.flurry.android.a.b(true);
		com.flurry.android.a.a(2);
	}
}
