package com.braralor.artteacher.util.push;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.IOException;

/**
 * Runs registerDevice off the UI thread. Its message is returned but not used afterwards.
 */
final class RegistrationTask extends AsyncTask {

	private PushRegistrar registrar;

	RegistrationTask(PushRegistrar _registrar) {
		registrar = _registrar;
	}

	@Override
	protected final Object doInBackground(Object[] arg) {
		return registerDevice();
	}

	@Override
	protected final void onPostExecute(Object msg) {
	}

	private String registerDevice() {
		String msg = "";
		try {
			// Covers the case where register did not set the instance.
			if (registrar.instanceId == null) {
				registrar.instanceId = com.google.android.gms.b.a.a(registrar.context);
			}
			// Sender id (project number)
			registrar.registrationId = registrar.instanceId.a("YOUR_GCM_SENDER_ID");
			msg = "Device registered, registration";
			PushRegistrar.sendRegistrationToServer(registrar.registrationId);
			// The id and current version code are saved once the server call succeeds, so later
			// register calls for this version skip registration; a failed call stores nothing.
			int appVersion = PushRegistrar.getVersionCode(registrar.context);
			SharedPreferences.Editor editor = registrar.prefs.edit();
			editor.putString("registration_id", registrar.registrationId);
			editor.putInt("appVersion", appVersion);
			editor.apply();
		} catch (IOException ex) {
			msg = "Error :" + ex.getMessage();
		}
		return msg;
	}
}
