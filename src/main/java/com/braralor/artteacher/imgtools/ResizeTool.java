package com.braralor.artteacher.imgtools;

import android.graphics.Canvas;
import android.view.View;

import com.braralor.artteacher.a.ModeMenu;
import com.braralor.artteacher.imgproc.LayeredImage;

/** Tool used while resizing the view.  It draws no overlay of its own. */
public final class ResizeTool extends Tool {
	public ResizeTool(LayeredImage img, View v) {
		super(v, img);
		
		// Dragging is enabled, yet every gesture handler is Tool's default, which returns 0.
		dragEnabled = true;
		toolName = "Resize Tool";
	}
	@Override
	public final void drawOverlay(Canvas c) {

	}

	@Override
	public final int getToolType() {
		return ModeMenu.MODE_RESIZE;
	}
	

	@Override
	public final void onActivate() {
		
	}
}
