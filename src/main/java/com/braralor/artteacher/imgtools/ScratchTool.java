package com.braralor.artteacher.imgtools;

import android.graphics.Canvas;
import android.view.View;

import com.braralor.artteacher.a.ModeMenu;
import com.braralor.artteacher.imgproc.LayeredImage;

/** An implementation of the scratch tool.  This class looks for
 *  click-drag actions and erases the trace at the dragged positions. */
public final class ScratchTool extends Tool {
	
	@Override
	public final int getToolType() {
		return ModeMenu.MODE_SCRATCH;
	}
	
	/** Creates a scratch tool. */
	public ScratchTool(LayeredImage i, View v) {
		super(v, i);
		
		toolName = "Scratch";
		dragEnabled = true;
	}
	
	@Override
	public final void drawOverlay(Canvas c) {

	}
	
	/** Returns true if the user is actively dragging the mouse. */
	private boolean dragging;
	
	/** True if the user is currently pressing the mouse. */
	private boolean pressed;
	
	/** Marks the starting drag point. */
	private float startX, startY;
	
	@Override
	public final int onPress(float x, float y) {
		// Clears the drag state so a new press never continues the previous gesture's erasing.
		dragging = false;
		pressed = true;
		startX = x;
		startY = y;
		return modeStart;
	}
	
	@Override
	@SuppressWarnings("synthetic-access")
	public final int onDrag(float x, float y) {
		// A drag that arrives without a press starts the gesture here, with this point as its
		// origin.
		if(!pressed) {
			dragging = false;
			pressed = true;
			startX = x;
			startY = y;
		}
		float dx = x - startX;
		float dy = y - startY;
		double dist = Math.sqrt(dx*dx + dy*dy);
		
		// Within 10 pixels of the start point nothing is erased, and moving back inside that
		// radius clears dragging again.
		if(dist < 10) {
			dragging = false;
			return modeStart;
		} else if(dragging) {
			image.eraseAt(x, y);
			invalidateView();
		} else {
			dragging = true;
			image.eraseAt(x, y);
			invalidateView();
		}
		return modeAct;
	}
	
	@Override
	@SuppressWarnings("synthetic-access")
	public final int onRelease(float x, float y) {
		if(dragging) {
			image.eraseAt(x, y);
			invalidateView();
		}
		// Only a gesture that erased returns modeDone. A plain tap returns 0.
		return dragging ? modeDone : 0;
	}
	
	@Override
	public final void onActivate() {
		
	}
}
