/*
 * Handles a tap on a grid entry by sending the share intent straight to the picked app. It looks
 * up the ResolveInfo for the tapped position in the adapter, records the package name with
 * StatTracker, and adds a subject and a store link for a few packages. It then attaches a stream
 * Uri, starts the target, finishes the host activity, dismisses the dialog and calls onShared.
 */
package com.braralor.artteacher.util.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.braralor.artteacher.util.stat.StatTracker;
import com.braralor.malyshariki.R;

/**
 * This class implements OnItemClickListener interface.
 * It starts sharing activity in case of user's selection
 *
 */
final class ShareTargetClickListener implements AdapterView.OnItemClickListener {

	private ShareAppAdapter adapter;
	private Activity activity;
	private Intent intent;
	private Bitmap bitmap;
	private String text;
	private Dialog dialog;
	private ShareCallback callback;
	
	ShareTargetClickListener(final ShareAppAdapter adapter, final Activity activity, final Intent intent, final Bitmap bitmap,
			final String text, final Dialog dialog, final ShareCallback callback) {
		this.adapter = adapter;
		this.activity = activity;
		this.intent = intent;
		this.bitmap = bitmap;
		this.text = text;
		this.dialog = dialog;
		this.callback = callback;
	}
	
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position indexes the adapter's ranked list, so this is the entry drawn in the tapped
		// cell.
		ResolveInfo selectedAppInfo = (ResolveInfo) adapter.getItem(position);
		ActivityInfo info = selectedAppInfo.activityInfo;
		StatTracker.trackAppShare(info.applicationInfo.packageName);
		final String emailSubject = activity.getResources().getString(R.string.share_subject);
		
		// Package names are matched by substring, and if a name passes more than one test, the
		// later puts replace the earlier values under the same key.
		if (info.applicationInfo.packageName.contains("vkontakte")) {
			intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
			intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.braralor.artteacher");
		}
		if (info.applicationInfo.packageName.contains("android.gm")) {
			intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
			intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.braralor.artteacher");
		}
		if (info.applicationInfo.packageName.contains("ru.ok.android")) {
			intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
			intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.braralor.artteacher");
		} else if (info.applicationInfo.packageName.contains("whatsapp")) {
		} else if (info.applicationInfo.packageName.contains("facebook")) {
		}

		Uri uri = android.support.a.a.g.a(activity.getApplicationContext(), bitmap, text);
		// The returned Uri becomes the stream extra that the target app reads.
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Naming the exact package and activity delivers the intent to the picked app directly,
		// with no system chooser.
		intent.setClassName(info.packageName, info.name);
		// This lets the receiving app read the stream Uri without holding a permission of its own.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The intent is the object ShareDialog created, so extras put here stay on it for any
		// later tap in the same dialog.
		activity.startActivity(intent);
		// The host activity is finished right after the launch, and only then is the dialog
		// dismissed and onShared called.
		activity.finish();
		dialog.dismiss();
		
		if (callback != null) {
			callback.onShared();
		}
	}
}
