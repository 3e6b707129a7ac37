// Stand-in for Google Analytics' install-campaign receiver (com.google.android.gms.analytics.a_2):
// logs the broadcast's action and referrer with android.util.Log under the tag "GoogleAnalyticsCampaign".
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class a_2 extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("GoogleAnalyticsCampaign", intent.getAction() + " referrer " + intent.getStringExtra("referrer"));
	}
}
