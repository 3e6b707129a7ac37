/*
 * Records the default display's pixel size and metrics in static fields on the first init call,
 * and later calls change nothing, so the values stay those of the first activity's display.
 * getDensity averages the horizontal and vertical dpi from those metrics.
 */
package com.braralor.artteacher.util.display;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

public final class ScreenInfo {

	/**
	 * Stays -1 until init runs, so a size check made against it before then sees a non-positive
	 * width.
	 */
	public static int width = -1;
	public static int height = -1;
	
	private static boolean initialized = false;
	private static Display display = null;
	private static DisplayMetrics metrics = new DisplayMetrics();
	
	@SuppressLint("NewApi")
	public static void init(Activity activity) {
		if (!initialized) {
			display = activity.getWindowManager().getDefaultDisplay();
			display.getMetrics(metrics);
			// getSize is used from HONEYCOMB_MR2; older releases read getWidth and getHeight.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				Point p = new Point();
				display.getSize(p);
				width = p.x;
				height = p.y;
			} else {
				width = display.getWidth();
				height = display.getHeight();
			}
			initialized = true;
		}
	}
	
	public static float getDensity() {
		return (metrics.xdpi + metrics.ydpi) / 2;
	}
}
