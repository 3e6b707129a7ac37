package com.braralor.artteacher.util.share;

import android.app.Dialog;
import android.view.View;

/**
 * This class implements OnClickListener interface.
 * It just dismisses the dialog
 *
 */
final class DismissClickListener implements View.OnClickListener {

	private Dialog dialog;
	private ShareCallback callback;
	
	DismissClickListener(final Dialog dialog, final ShareCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}
	
	/**
	 * Only dismisses; the stored callback is never notified.
	 */
	public final void onClick(final View v) {
		dialog.dismiss();
	}
}
