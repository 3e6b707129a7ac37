// Stand-in for Google Cloud Messaging (com.google.android.gms.b.a): one instance per app; a
// registration token is made the first time a sender asks and kept in the app's preferences.
package com.google.android.gms.b;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class a {

	private static a instance;

	private final Context context;

	private a(Context context) {
		this.context = context;
	}

	public static synchronized a a(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new a(app);
		}
		return instance;
	}

	/**
	 * The registration token for a sender; fails like the service does when Play services is missing.
	 */
	public synchronized String a(String senderId) throws IOException {
		if (com.google.android.gms.common.e.a(context) != 0) {
			throw new IOException("SERVICE_NOT_AVAILABLE");
		}
		SharedPreferences tokens = context.getSharedPreferences("com.google.android.gms.b.tokens", Context.MODE_PRIVATE);
		String token = tokens.getString(senderId, null);
		if (token == null) {
			// Made on the device; Google Cloud Messaging gets registration tokens from its
			// servers.
			token = UUID.randomUUID().toString().replace("-", "");
			tokens.edit().putString(senderId, token).commit();
		}
		return token;
	}

	/**
	 * The message type a push intent names, "gcm" for an ordinary message.
	 */
	public static String a(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type != null ? type : "gcm";
	}
}
