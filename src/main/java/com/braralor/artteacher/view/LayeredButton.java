/*
 * Button that is not a View: a host view positions it with layout, paints it with draw and passes
 * touch points to contains, which fires the tap listener on a hit. Only the first of layerCount
 * equal cells of the icon strip is drawn, over the highlight bitmap when highlighted.
 */
package com.braralor.artteacher.view;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.braralor.artteacher.imgproc.LayeredImage;

public class LayeredButton {

	private Bitmap icon = null;
	private Bitmap highlight = null;
	private float cellWidth = 1;
	private int layerCount = 5;
	private Rect iconRect = new Rect();
	private Rect highlightRect = new Rect();
	private Rect bounds = new Rect();
	private OnTapListener listener;
	private boolean highlighted = false;

	public LayeredButton(Resources resources, int resIdIcon, int resIdHighlight, int layerCount) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The icon is decoded mutable so changeColor can hand it to
		// LayeredImage.nativeChangeColor.
		options.inMutable = true;
		this.layerCount = layerCount;
		icon = BitmapFactory.decodeResource(resources, resIdIcon, options);
		highlight = BitmapFactory.decodeResource(resources, resIdHighlight);
		// The width is divided as integers before becoming a float, so a 252-pixel strip with 5
		// layers gives 50.
		cellWidth = icon.getWidth()/layerCount;
		iconRect = new Rect(0, 0, (int)cellWidth - 1, icon.getHeight() - 1);
		highlightRect = new Rect(0, 0, highlight.getWidth() - 1, highlight.getHeight() - 1);
	}

	public final void changeColor(int color) {
		if (layerCount == 5) {
			LayeredImage.nativeChangeColor(icon, color);
		}
	}

	protected final void draw(Canvas canvas) {			
		if (highlighted && highlight != null)
			canvas.drawBitmap(highlight, highlightRect, bounds, null);
		if (icon != null)
			canvas.drawBitmap(icon, iconRect, bounds, null);
	}

	public final boolean contains(int x, int y) {
		boolean res = bounds.contains(x, y);
		if (res && listener != null) {
			listener.onTap();
		}
		return res;
	}

	public final void setListener(OnTapListener listener) {
		this.listener = listener;
	}

	public final void layout(int x, int y, int width) {
		// Height keeps the source rectangle's ratio: for a 50x100 cell the rectangle spans
		// (0,0)-(49,99), so a width of 200 gives height 404 and a bottom of y + 403.
		float ratio = (float)iconRect.height()/(float)iconRect.width();
		float height = ratio * width;
		bounds.left = 0;
		bounds.top = y;
		bounds.right = width;
		bounds.bottom = y + (int)height - 1;
	}

	public final void setHighlighted(boolean h) {
		highlighted = h;
	}

	@SuppressLint("NewApi")
	public synchronized static void addLayoutListener(View view, LayoutCallback callback) {
		view.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(view,callback));
	}
} //public class LayeredButton
