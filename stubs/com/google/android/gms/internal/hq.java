// Stand-in for the Firebase measurement internals (com.google.android.gms.internal.hq): one per app,
// handing out the Firebase Analytics object.
package com.google.android.gms.internal;

import android.content.Context;

public final class hq {

	private static hq instance;

	private final Context context;

	private hq(Context context) {
		this.context = context;
	}

	public static synchronized hq a(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new hq(app);
		}
		return instance;
	}

	public com.google.firebase.a.a m() {
		return new com.google.firebase.a.a(context);
	}
}
