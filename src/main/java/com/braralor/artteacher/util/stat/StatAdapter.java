/*
 * Defines the four calls StatTracker makes on every analytics backend, init once and then activity
 * start, stop and events, plus a manifest meta-data lookup for subclasses.
 */
package com.braralor.artteacher.util.stat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Map;

/**
 * Abstract class for statistic adapters.
 */
public abstract class StatAdapter {

	public abstract void init(Context context);

	public abstract void onActivityStart(Context context, String activityName);

	public abstract void onActivityStop(Context context, String activityName);

	public abstract void logEvent(String event, Map data);

	/**
	 * Gets application meta data.
	 */
	protected static String getMetaData(Context context, String name) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Returns null when the name is absent from the meta-data; the empty string below is
			// returned only when the package lookup fails.
			return (String) ai.metaData.get(name);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}
}
