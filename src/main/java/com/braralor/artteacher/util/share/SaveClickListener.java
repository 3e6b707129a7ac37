package com.braralor.artteacher.util.share;

import android.app.Dialog;
import android.view.View;

/**
 * This class implements OnClickListener interface.
 * It dismisses the dialog and notifies the callback to save the image
 *
 */
final class SaveClickListener implements View.OnClickListener{

	private Dialog dialog;
	private ShareCallback callback;
	
	SaveClickListener(final Dialog dialog, final ShareCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}
	
	/**
	 * Dismisses first, then asks for saving; a null callback is allowed.
	 */
	public final void onClick(final View v) {
		dialog.dismiss();
		
		if (callback != null) {
			callback.onSave();
		}
	}
}
