package com.braralor.artteacher.imgtools;

import android.graphics.Canvas;
import android.view.View;

import com.braralor.artteacher.a.ModeMenu;
import com.braralor.artteacher.imgproc.LayeredImage;

/** An implementation of the paint bucket tool.  A tap fills the region
 *  under it in the currently selected color; dragging farther than twice
 *  the tool size cancels the tap. */
public final class FloodFillTool extends Tool {
	/** Creates a flood-fill tool. */
	public FloodFillTool(LayeredImage i, View v) {
		super(v, i);
		
		toolName = "Flood Fill";
		dragEnabled = true;
	}
	
	@Override
	public final void drawOverlay(Canvas c) {

	}

	@Override
	public final int getToolType() {
		return ModeMenu.MODE_FILL;
	}
	
	@Override
	public final void onCommit() {
		image.drawOutline();
	}
	
	/** Marks the start coordinates of a click. */
	private float startX = 0, startY = 0;
	/** True if the user is currently pressing the mouse. */
	private boolean pressed = false;
	/** False once the current press has been dragged too far to count as a tap. */
	private boolean tapValid = true;
	
	@Override
	@SuppressWarnings("synthetic-access")
	public final int onPress(float x, float y) {
		// Every press starts out as a valid tap.
		tapValid = true;
		pressed = true;
		startX = x;
		startY = y;
		return modeStart;
	}
	@Override
	@SuppressWarnings("synthetic-access")
	public final int onRelease(float x, float y) {
		pressed = false;
		
		if(tapValid) {
			// Coordinates are truncated to whole pixels before filling.
			fillAt((int)x, (int)y, paletteColor);
		}
		
		// The view is invalidated even when the tap was cancelled and nothing was filled.
		invalidateView();
		
		return tapValid ? modeDone : 0;
	}
	
	@Override
	@SuppressWarnings("synthetic-access")
	public final int onDrag(float x, float y) {
		// A drag without a press starts the gesture here.
		if(!pressed) {
			tapValid = true;
			pressed = true;
			startX = x;
			startY = y;
		}
		
		float dx = x - startX;
		float dy = y - startY;
		// With the default size 20, moving more than 40 pixels from the start cancels the fill.
		// The cancellation holds until the next press, even if the finger returns.
		if(Math.sqrt(dx*dx + dy*dy) > size*2) {
			tapValid = false;
			return 0;
		}
		return modeAct;
	}
	
	@Override
	public final void onCancel() {
	}
	
	/** Fills the specified region in the special fill layer, and shows
	 *  the new layer. */
	private synchronized void fillAt(int x, int y, int fillColor) {
		image.fillRegion(x, y, fillColor);
	}

	@Override
	public final void onActivate() {
		
	}
}
