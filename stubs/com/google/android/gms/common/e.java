// Stand-in for Google Play services' availability check (com.google.android.gms.common.e): looks
// the Play services package up on the device and shows an error dialog that leads to its store page.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class e {

	private static final String PACKAGE = "com.google.android.gms";
	private static final int SUCCESS = 0;
	private static final int SERVICE_MISSING = 1;
	private static final int SERVICE_DISABLED = 3;

	private e() {
	}

	/**
	 * 0 when the Play services package is installed and enabled, otherwise why it is not usable.
	 */
	public static int a(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(PACKAGE, 0);
			// Unlike Play services, the installed version is not checked, so code 2 (an update is
			// needed) never comes from here.
			return info.enabled ? SUCCESS : SERVICE_DISABLED;
		} catch (PackageManager.NameNotFoundException ex) {
			return SERVICE_MISSING;
		}
	}

	/**
	 * Whether the user can fix the problem: install or enable the package.
	 */
	public static boolean a(int code) {
		return code == SERVICE_MISSING || code == SERVICE_DISABLED;
	}

	public static Dialog a(final int code, final Activity activity, final int requestCode) {
		// Every code but 3 gets the install text, even 0, for which Play services gives no dialog.
		String message = code == SERVICE_DISABLED ? "Google Play services is disabled. Enable it to receive news."
				: "This app needs Google Play services to receive news. Install it?";
		return new AlertDialog.Builder(activity).setTitle("Google Play services").setMessage(message)
				.setPositiveButton(code == SERVICE_DISABLED ? "Enable" : "Install", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = code == SERVICE_DISABLED
								? new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + PACKAGE))
								: new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE));
						activity.startActivityForResult(intent, requestCode);
					}
				}).setNegativeButton(android.R.string.cancel, null).create();
	}
}
