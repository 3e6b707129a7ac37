package com.braralor.artteacher.util.push;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.braralor.artteacher.util.stat.StatTracker;
import com.google.android.gms.common.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Process-wide registrar that gets a push registration id once per app version code and reports it
 * to the push server.
 */
public final class PushRegistrar {

	private static PushRegistrar sInstance = null;
	// Activity
	private Activity activity = null;
	// Context.
	Context context = null;
	// Shared preferences
	SharedPreferences prefs = null;
	// Google cloud messaging instance
	com.google.android.gms.b.a instanceId;
	// Google registration id
	String registrationId;

	/**
	 * Created on the first call; later calls return the same instance.
	 */
	public static PushRegistrar getInstance() {
		if (sInstance == null) {
			sInstance = new PushRegistrar();
		}
		return sInstance;
	}

	public final void register(Context _context, Activity _activity) {
		activity = _activity;

		context = _context;
		// The preferences file is named after the passed activity's class, so a stored id is found
		// again only when register gets an activity of the same class.
		prefs = activity.getSharedPreferences(activity.getClass().getSimpleName(), Context.MODE_PRIVATE);
		// Check device for Play Services APK. If check succeeds, proceed with
		// GCM registration.
		if (checkPlayServices()) {
			instanceId = com.google.android.gms.b.a.a(context);
			registrationId = getRegistrationId(context);

			// Registration runs in the background only when no id is stored for the current
			// version; otherwise no network work happens.
			if (registrationId.isEmpty()) {
				new RegistrationTask(this).execute(null, null, null);
			}
		}
	}

	/**
	 * Gets the stored registration id, or an empty string when there is none
	 * or it was stored by another app version.
	 */
	private String getRegistrationId(Context context) {
		String storedId = prefs.getString("registration_id", "");
		if (storedId.isEmpty()) {
			return "";
		}
		// MIN_VALUE as the default never equals a real version code, so an id saved without a
		// version counts as missing.
		if (prefs.getInt("appVersion", Integer.MIN_VALUE) != getVersionCode(context)) {
			return "";
		}
		return storedId;
	}

	/**
	 * Returns -1 if the package cannot be looked up, after reporting the error. RegistrationTask
	 * also calls this to store the version.
	 */
	static int getVersionCode(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			StatTracker.trackError("Could not get package name: " + e);
		}
		return -1;
	}

	/**
	 * Check the device to make sure it has the Google Play Services APK. If it
	 * doesn't, display an error dialog when the user can resolve the problem.
	 */
	private boolean checkPlayServices() {
		// Any nonzero result returns false, so register stops and no registration is attempted on
		// this device.
		int resultCode = e.a(context);
		// 0 means the services are available.
		if (resultCode != 0) {
			if (e.a(resultCode)) {
				e.a(resultCode, activity, 9000).show();
			} else {
				StatTracker.trackError("This device is not supported.");
			}
			return false;
		}
		return true;
	}

	/**
	 * POST variables regid and lang.
	 */
	protected static void sendRegistrationToServer(String regId) throws IOException {
		// Blocking network call, so it must run off the UI thread. It posts regid and the device
		// language form-encoded. Protocol and IO errors reach the caller, which then stores no id.
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("http://push.example/ep/reg.php");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("regid", regId));
		nameValuePairs.add(new BasicNameValuePair("lang", Locale.getDefault().getLanguage()));
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

		// Execute HTTP Post Request
		httpclient.execute(httppost);
	}
}
