/*
 * Forwards StatTracker events to the object obtained in init, copying each data map into a Bundle;
 * activity start and stop are ignored.
 */
package com.braralor.artteacher.util.stat;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.hq;

import java.util.Map;

public final class FirebaseAdapter extends StatAdapter {

	private com.google.firebase.a.a firebaseAnalytics;

	@Override
	public final void init(Context context) {
		firebaseAnalytics = hq.a(context).m();
	}

	@Override
	public final void onActivityStart(Context context, String activityName) {
	}

	@Override
	public final void onActivityStop(Context context, String activityName) {
	}

	@Override
	public final void logEvent(String eventName, Map data) {
		Bundle bundle = new Bundle();

		for (Object key : data.keySet()) {
			// Every key and value is cast to String, which holds for the maps StatTracker builds,
			// since it stores numbers through Integer.toString.
			bundle.putString((String) key, (String) data.get(key));
		}

		firebaseAnalytics.a(eventName, bundle);
	}
}
