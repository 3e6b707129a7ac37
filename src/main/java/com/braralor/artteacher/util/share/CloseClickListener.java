package com.braralor.artteacher.util.share;

import android.app.Dialog;
import android.view.View;

/** This class implements OnClickListener.
 *  It dismisses the dialog and notifies the callback about closing
 */
final class CloseClickListener implements View.OnClickListener {
	
	private Dialog dialog;
	private ShareCallback callback;
	
	CloseClickListener(final Dialog dialog, final ShareCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}
	
	/**
	 * Dismisses first, then reports closing; a null callback is allowed.
	 */
	public final void onClick(final View v) {
		dialog.dismiss();
		
		if (callback != null) {
			callback.onClose();
		}
	}
}
