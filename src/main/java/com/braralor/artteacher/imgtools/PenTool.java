package com.braralor.artteacher.imgtools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.braralor.artteacher.a.ModeMenu;
import com.braralor.artteacher.imgproc.LayeredImage;
import com.wellanor.OutlinePath;
import com.wellanor.PathStorage;

/** A simple freehand pen tool that draws smoothed strokes onto the image. */
public class PenTool extends Tool {
	@Override
	public int getToolType() {
		return ModeMenu.MODE_PENCIL;
	}
	
	/** Creates a pen tool drawing on the given image. */
	public PenTool(View v, LayeredImage i) {
		super(v, i);
		toolName = "Simple pen tool";
		
		// The pen's width comes from strokeWidth, not size.
		size = 0;
		
		path = new OutlinePath();
		// The template's width and height decide where onDrag smooths strokes.
		document = i.getTemplate();
		paint = new Paint();
		paint.setAntiAlias(true);
	    paint.setDither(true);
	    paint.setColor(paletteColor);
	    paint.setStyle(Paint.Style.STROKE);
	    paint.setStrokeJoin(Paint.Join.ROUND);
	    paint.setStrokeCap(Paint.Cap.ROUND);
	    // strokeWidth is already 10 here, because field initializers run before the constructor
	    // body.
	    paint.setStrokeWidth(strokeWidth);
	    
	    dragEnabled = true;
	}
	
	@Override
	public void onCommit() throws CurrentStepNotDefinedException {
	}
	
	@Override
	public void onActivate() {
	}
	@Override
	public void drawOverlay(Canvas c) {
		c.drawPath(path, paint);
	}

	/** Marks the current pixel location of the mouse. */
	protected float lastX, lastY;
	
	/** Marks the pixel location where the stroke was pressed. */
	private float pressX, pressY;
	
	/** Current drawing height or width of the pencil. */
	protected int strokeWidth = 10;
	/** True once the current stroke has been forcibly ended. */
	protected boolean finished;
	/** True while the stroke hasn't moved farther than twice the stroke width;
	 *  such a stroke is drawn as a dot. */
	private boolean dotMode;
	protected Paint paint = null;
	
	/** The outline currently being drawn. */
	protected OutlinePath path = null;
	
	/** The template document of the image. */
	protected PathStorage document = null;
	
	@Override
	public int onPress(float x, float y) throws CurrentStepNotDefinedException {
		finished = false;
		path.reset();
		path.moveTo(x,  y);
		lastX = x; lastY = y;
		pressX = x; pressY = y;
		
		dotMode = true;
		return modeStart;
	}
	@Override
	public int onDrag(float x, float y) throws CurrentStepNotDefinedException {
		// After endStroke, moves are ignored until the next press.
		if(finished) return 0;
		float dx = Math.abs(x - pressX);
        float dy = Math.abs(y - pressY);
        // Distance is measured from the press point. With width 10, moving more than 20 pixels
        // away from it ends dot mode.
        if(dotMode && (Math.sqrt(dx*dx + dy*dy) > (strokeWidth << 1))) {
        	dotMode = false;
        }
        // Outside the template, points are joined with straight lines. Inside, a quadratic ends at
        // the midpoint, so last (0,0) and new (10,0) end at (5,0).
        if((x>document.width) || (y>document.height) || (x<0) || (y<0))
        	path.lineTo(x, y);
        else
        	path.quadTo(lastX, lastY, (lastX + x)/2, (lastY + y)/2);
        
        lastX = x;
        lastY = y;

        invalidateView();
        return modeAct;
	}
	@Override
	public int onRelease(float x, float y) throws CurrentStepNotDefinedException {
		if(finished) return 0;

		// A stroke that barely moved is drawn as a dot.
		if(dotMode) {
			path.moveTo(x, y);
			// A one-pixel segment makes the round cap show as a visible dot.
			path.lineTo(1f+x, y);
		} else {
			path.flush();
		}
			
		drawPath(path, paint);
		invalidateView();
		// Cleared after committing so the overlay no longer shows the stroke.
		path.reset();
		return modeDone;
	}
	
	/**
	 * Subclasses override this to send committed strokes to another layer.
	 */
	protected void drawPath(OutlinePath p, Paint pt) {
		image.drawStrokePath(p, pt);
	}
	
	@Override
	public void endStroke() {
		finished = true;
	}

	@Override
	public final void setStrokeWidth(int width) {
		strokeWidth = width;
		// Paints copied from paint before this call keep their old width.
		paint.setStrokeWidth(strokeWidth);
	}

	@Override
	public void setColor(int c) {
		paint.setColor(c);
	}
}
