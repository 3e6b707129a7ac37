/*
 * Fans analytics calls out to a fixed list of StatAdapter backends. initialize builds and
 * initializes the list once; activity start and stop initialize lazily, but the event methods do
 * not, so one of those must run first or adapters is still null. Event methods build a map of
 * string values and hand the same map to each adapter in list order, most tagging it with the
 * picture id remembered from trackPictureSelected.
 */
package com.braralor.artteacher.util.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class StatTracker {

	/**
	 * Starts empty, so events sent before any picture is selected report an empty PICTURE_ID.
	 */
	private static String lastPictureId = "";

	/**
	 * Statistic adapter aggregator.
	 */
	private static ArrayList<StatAdapter> adapters = null;

	/**
	 * Initialised flag.
	 */
	private static boolean initialized = false;

	/**
	 * Register every new adapter here.
	 */
	public static synchronized void initialize(Context context) {
		// Repeat calls are no-ops; the order of the adds below is the order in which every call
		// reaches the adapters.
		if (!initialized) {

			adapters = new ArrayList<StatAdapter>();

			// Init statistic adapters.
			adapters.add(new MintAdapter());
			adapters.add(new FlurryAdapter());
			adapters.add(new GoogleAnalyticsAdapter());
			adapters.add(new LogAdapter());
			adapters.add(new FirebaseAdapter());

			for (StatAdapter s : adapters) {
				s.init(context);
			}

			// Set only after every init returns, so if one throws, the next call rebuilds the list
			// and reruns all inits.
			initialized = true;
		}
	}

	public static void trackActivityStart(Context context, String activityName) {
		if (!initialized) {
			initialize(context);
		}

		for (StatAdapter s : adapters) {
			s.onActivityStart(context, activityName);
		}
	}

	public static void trackActivityStop(Context context, String activityName) {
		if (!initialized) {
			initialize(context);
		}

		for (StatAdapter s : adapters) {
			s.onActivityStop(context, activityName);
		}
	}

	public static void trackPictureSelected(String pictureId) {
		// Selecting "p7" and then calling trackStudyEnd(true, 2) sends STUDY_FINISHED with
		// PICTURE_ID "p7" and STUDY_LEVEL "2".
		lastPictureId = pictureId;

		Map data = new HashMap();
		data.put("PICTURE_ID", pictureId);

		for (StatAdapter s : adapters) {
			s.logEvent("SELECT_PICTURE", data);
		}
	}

	public static void trackStudyEnd(boolean isCompleted, int studyLevel) {
		Map data = new HashMap();
		data.put("PICTURE_ID", lastPictureId);
		data.put("STUDY_LEVEL", Integer.toString(studyLevel));

		// A completed run overrides this interrupted default.
		String eventName = "STUDY_INTERRUPTED";

		if (isCompleted) {
			eventName = "STUDY_FINISHED";
		}

		for (StatAdapter s : adapters) {
			s.logEvent(eventName, data);
		}
	}

	public static void trackStudyAssist(int studyLevel) {
		Map data = new HashMap();
		data.put("PICTURE_ID", lastPictureId);
		data.put("STUDY_LEVEL", Integer.toString(studyLevel));

		for (StatAdapter s : adapters) {
			s.logEvent("STUDY_ASSIST", data);
		}
	}

	public static void trackPencilUse() {
		Map data = new HashMap();
		data.put("PICTURE_ID", lastPictureId);

		for (StatAdapter s : adapters) {
			s.logEvent("USE_PENCIL", data);
		}
	}

	public static void trackFillUse() {
		Map data = new HashMap();
		data.put("PICTURE_ID", lastPictureId);

		for (StatAdapter s : adapters) {
			s.logEvent("USE_FILL", data);
		}
	}

	public static void trackScratchUse() {
		Map data = new HashMap();
		data.put("PICTURE_ID", lastPictureId);

		for (StatAdapter s : adapters) {
			s.logEvent("USE_SCRATCH", data);
		}
	}

	public static void trackColorSelect(int n) {
		Map data = new HashMap();
		data.put("PICTURE_ID", lastPictureId);
		// Numbers are stored as strings because FirebaseAdapter casts every value to String.
		data.put("COLOR_INDEX", Integer.toString(n));

		for (StatAdapter s : adapters) {
			s.logEvent("SELECT_COLOR", data);
		}
	}

	/**
	 * Tags the event with the given id and leaves lastPictureId unchanged.
	 */
	public static void trackAccountUpgrade(String pictureId) {
		Map data = new HashMap();
		data.put("PICTURE_ID", pictureId);

		for (StatAdapter s : adapters) {
			s.logEvent("UPGRADE_ACCOUNT", data);
		}
	}

	/**
	 * Used by PushRegistrar for unsupported devices and failed version lookups; the description
	 * goes under the PICTURE_ID key.
	 */
	public static void trackError(String description) {
		Map data = new HashMap();
		data.put("PICTURE_ID", description);

		for (StatAdapter s : adapters) {
			s.logEvent("EVENT_ERROR", data);
		}
	}

	public static void trackUseModeSelect(String mode) {
		Map data = new HashMap();
		data.put("USE_MODE", mode);

		for (StatAdapter s : adapters) {
			s.logEvent("EVENT_SELECT_USE_MODE", data);
		}
	}

	public static void trackAppShare(String app) {
		Map data = new HashMap();
		data.put("SHARE_APP", app);

		for (StatAdapter s : adapters) {
			s.logEvent("SHARE_APP", data);
		}
	}
}
