package com.braralor.artteacher.imgtools;

import android.graphics.Paint;
import android.view.View;

import com.braralor.artteacher.a.ModeMenu;
import com.braralor.artteacher.imgproc.LayeredImage;
import com.wellanor.OutlinePath;

/** An implementation of the magic brush tool.  This class follows the 
 *  semantics of the PenTool, but always draws on the scratch layer in 
 *  the image using the image's shader. */
public final class MagicBrushTool extends PenTool {
	@Override
	public final int getToolType() {
		return ModeMenu.MODE_BRUSH;
	}
		
	/** Creates a magic brush tool. */
	public MagicBrushTool(LayeredImage i, View v) {
		super(v, i);
		this.toolName = "Magic Brush";
		// paint is only created in PenTool's constructor, so the shader can be set only after
		// super().
		paint.setShader(i.getShader());
	}

	@Override
	public final int onPress(float x, float y) throws CurrentStepNotDefinedException {
		super.onPress(x, y);
		// Passes paletteIndex minus one, so the default index 4 gives 3. This runs after PenTool
		// has reset the path.
		image.drawCarpetTile((int)x, (int)y, paletteIndex-1);
		return modeStart;
	}

	/**
	 * Left empty so palette changes never change this paint's color.
	 */
	@Override
	public final void setColor(int c) {
		
	}
	
	@Override
	protected final void drawPath(OutlinePath p, Paint pt) {
		// Committed strokes go to the scratch layer instead of PenTool's drawStrokePath.
		image.scratchLayer.canvas.drawPath(p, pt);
	}
	
	@Override
	public final void onCommit() {
		image.resetMagicLayer();
	}
}
