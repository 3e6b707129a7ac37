/*
 * Dismisses the dialog when it is cancelled, for example by a back press or by touching outside
 * it.
 */
package com.braralor.artteacher.util.share;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	
	private ShareCallback callback;
	
	DialogCancelListener(ShareCallback callback) {
		this.callback = callback;
	}
	
	public final void onCancel(final DialogInterface dialog) {
		dialog.dismiss();
	}
}
