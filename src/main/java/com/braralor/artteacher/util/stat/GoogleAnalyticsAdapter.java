package com.braralor.artteacher.util.stat;

import android.content.Context;

import com.google.android.gms.analytics.g;
import com.google.android.gms.analytics.k;

import java.util.HashMap;
import java.util.Map;

/**
 * Google analytics tracking
 */
public final class GoogleAnalyticsAdapter extends StatAdapter {

	/**
	 * One tracker per TrackerName, created on first use; only APP_TRACKER is requested here.
	 */
	private HashMap<TrackerName, k> trackers = new HashMap<TrackerName, k>();
	private Context context = null;
	private String screenName;

	@Override
	public final void onActivityStart(Context context, String activityName) {
		// Uses the context saved by init rather than the parameter, so init must run first. The
		// activity name stays as the event category for later logEvent calls.
		screenName = activityName;
		k tracker = getTracker(TrackerName.APP_TRACKER, this.context);
		// Set screen name.
		tracker.a(screenName);
		// Send a screen view.
		tracker.a(new com.google.android.gms.analytics.f().a());
	}

	@Override
	public final void onActivityStop(Context context, String activityName) {
	}

	/**
	 * Send event application init.
	 */
	@Override
	public final void init(Context context) {
		this.context = context;
		k tracker = getTracker(TrackerName.APP_TRACKER, this.context);
		// Set screen name.
		tracker.a("INIT");
		// Send a screen view.
		tracker.a(new com.google.android.gms.analytics.f().a());
	}

	@Override
	public final void logEvent(String event, Map data) {
		// Flattens data into lines in the map's iteration order, e.g. {PICTURE_ID=7} gives
		// "PICTURE_ID = 7 \n".
		String categoryEvent = "";

		for (Object key : data.keySet()) {
			categoryEvent += key + " = " + data.get(key) + " \n";
		}

		k tracker = getTracker(TrackerName.APP_TRACKER, this.context);

		g eventBuilder = new g();
		// &ec, &ea and &el are event category, action and label. The category is null until
		// onActivityStart has run.
		eventBuilder.a("&ec", screenName);
		eventBuilder.a("&ea", event);
		eventBuilder.a("&el", categoryEvent);
		tracker.a(eventBuilder.a());
	}

	/**
	 * Gets the {@link k} for Analytics.
	 */
	private synchronized k getTracker(TrackerName trackerId, Context context) {
		if (!trackers.containsKey(trackerId)) {
			com.google.android.gms.analytics.e analytics = com.google.android.gms.analytics.e.a(context);
			k tracker = analytics.a("YOUR_GA_TRACKING_ID");

			tracker.a(true);
			trackers.put(trackerId, tracker);

		}
		return trackers.get(trackerId);
	}

	// Enum used to identify the tracker that needs to be used for tracking.
	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}
}
