/*
 * Passes every broadcast it receives, with its context and intent, straight to a freshly created
 * a_2 instance.
 */
package com.braralor.artteacher.util.stat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.a_2;

public class InstallTracker extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		new a_2().onReceive(context, intent);
	}
}
