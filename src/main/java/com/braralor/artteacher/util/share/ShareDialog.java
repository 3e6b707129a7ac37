/*
 * Builds and shows a centred dialog with no title, listing as a grid every activity that accepts
 * an image/png send intent. The grid is sized from the launcher icon size, which is read from
 * ActivityManager on the first call and kept in static fields for later calls. The grid's adapter
 * and its item listener share one intent object: the adapter queries with it, and the listener
 * completes it and launches it. The save, cancel and close buttons each get their own listener,
 * and ScreenInfo.init must have run before the screen-size limits can apply.
 */
package com.braralor.artteacher.util.share;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.braralor.artteacher.util.display.ScreenInfo;
import com.braralor.artteacher.view.ClickableImageView;
import com.braralor.malyshariki.R;

/*
 * This class shows Dialog with sharing applications
 */
public final class ShareDialog {
	
	/*
	 * Default (System) application icon size 
	 */
	private static int iconSize = -1;
	private static int cachedIconSize = -1;
	private static boolean sizeResolved = false;
	
	/*
	 * Shows application's chooser which contains
	 * all applications, that support image sending action
	 */
	public static void show(final Activity activity, final Bitmap bitmap, final String text, final ShareCallback callback) {
				
		// Creating share intent
		final Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("image/png");
		
		Dialog dialog = new Dialog(activity);      
		
		// Reads the launcher icon size once per process, after which both static size fields hold
		// the same value.
		if (!sizeResolved) {
			ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
			iconSize = am.getLauncherLargeIconSize();
			sizeResolved = true;
			cachedIconSize = iconSize;	
		}
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		// The width is eight icon cells of size + 6 pixels, the same cell size the adapter draws,
		// when the screen is wider than that; a 96 pixel icon gives 102 × 8 = 816. Otherwise,
		// including while ScreenInfo.width is still -1, the window fills the parent width.
		final int computedWidth = ScreenInfo.width > (cachedIconSize + 6) << 3 ? ((cachedIconSize + 6) << 3) : WindowManager.LayoutParams.MATCH_PARENT;
		// The height is six cells by the same rule, so a 96 pixel icon gives 612 pixels, or else
		// the window fills the parent height.
		final int computedHeight = ScreenInfo.height > (iconSize + 6) * 6 ? ((iconSize + 6) * 6) : WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setLayout(computedWidth, computedHeight); 
		
		
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(layoutParams);
		// A fully transparent background, so only the layout's own drawing shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// A touch outside the dialog cancels it, which reaches the DialogCancelListener set below.
		dialog.setCanceledOnTouchOutside(true);
		
		// The content must be set before the findViewById calls below, which look up the grid and
		// the three buttons inside this layout.
		dialog.setContentView(R.layout.social_dlg_2); 
		
		// Apply grid parameters to dialog's window
		dialog.getWindow().setLayout(computedWidth, computedHeight);
		
		final GridView appsGrid = dialog.findViewById(R.id.social_grid);
		// The adapter queries and ranks the matching activities when it is built, and draws each
		// icon in a cell 6 pixels larger than the given size.
		final ShareAppAdapter gridAdapter = new ShareAppAdapter(dialog.getContext(), shareIntent, cachedIconSize, iconSize);
		appsGrid.setAdapter(gridAdapter);
		// The listener gets the same intent the adapter queried with, and fills in its extras and
		// target class when an app is picked.
		appsGrid.setOnItemClickListener(new ShareTargetClickListener(gridAdapter, activity, shareIntent, bitmap, text, dialog, callback));
		dialog.setOnCancelListener(new DialogCancelListener(callback));
		
		final ClickableImageView saveBtn = dialog.findViewById(R.id.saveBtn);
		final ClickableImageView cancelBtn = dialog.findViewById(R.id.cancelBtn);
		final ClickableImageView closeBtn = dialog.findViewById(R.id.justCloseBtn);
		
		saveBtn.setOnClickListener(new SaveClickListener(dialog, callback));
		cancelBtn.setOnClickListener(new DismissClickListener(dialog, callback));
		closeBtn.setOnClickListener(new CloseClickListener(dialog, callback));
		
		dialog.show();
	}
}
