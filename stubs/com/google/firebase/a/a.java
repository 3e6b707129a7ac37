// Stand-in for Firebase Analytics (com.google.firebase.a.a): logs each event with its parameters
// with android.util.Log under the tag "FirebaseAnalytics".
package com.google.firebase.a;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeMap;

public final class a {

	private final Context context;

	public a(Context context) {
		this.context = context;
	}

	public void a(String name, Bundle params) {
		TreeMap values = new TreeMap();
		// A null params throws here; Firebase Analytics accepts null.
		for (String key : params.keySet()) {
			values.put(key, params.get(key));
		}
		Log.i("FirebaseAnalytics", context.getPackageName() + " event " + name + " " + values);
	}
}
