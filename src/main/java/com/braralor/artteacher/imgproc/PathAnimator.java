/*
 * Animates a path being drawn. start takes a PathSource, and each draw call adds about stepLength
 * of points to a path or dot array. Each call draws what has built up, draws the bitmap at the
 * current point, and then calls onProgress. When the points run out it asks the source for more.
 * When none arrive, the finished drawing is held for delayMs, after which running is cleared and
 * onComplete is called.
 */
package com.braralor.artteacher.imgproc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.braralor.artteacher.listener.ProgressListener;
import com.wellanor.OutlinePath;
import com.wellanor.PathPoint;

import java.util.ArrayList;
import java.util.Arrays;

public final class PathAnimator {

	private PathSource source;
	
	private ArrayList points = null;
	private int pointCount = 0;
	private OutlinePath path = null;
	public boolean running = false;
	private int pointIndex = 0;
	private float speedFactor = 2f;
	private ProgressListener listener;
	private float stepLength = 10;
	private int offsetY = 0;
	private int offsetX = 0;
	private long delayMs = 500;
	private long pauseStart = 0;
	private float drawX;
	private float drawY;
	private Bitmap bitmap;
	private Paint paint;
	private float density = 240f;
	
	private boolean useDots = false;
	private float[] dots;
	
	public final Path getPath() {
	    return path;
	}

	/**
	 * Anchor 1 puts the bitmap's bottom-left corner at the point, anchor 2 centres the bitmap, and
	 * any other value puts its top-left corner there. speedFactor reads LayeredImage.baseRadius,
	 * which loadTemplate sets.
	 */
	public PathAnimator(ProgressListener listener, Bitmap bitmap, Paint paint, int density, int anchor, boolean useDots) {
		this.useDots = useDots;
		this.density = (float)density;
		this.listener = listener;
		path = new OutlinePath();
		this.bitmap = bitmap;
		this.paint = paint;
		if (useDots) dots = new float[2000];
		switch (anchor) {
			case 1:
				offsetY = -bitmap.getHeight();
				offsetX = 0;
				break;
			case 2:
				offsetY = -bitmap.getHeight() / 2;
				offsetX = -bitmap.getWidth() / 2;
				break;
		}
		speedFactor = LayeredImage.baseRadius / 1.5f;
	}
	
	public PathAnimator(ProgressListener listener, Bitmap bitmap, Paint paint, int density) {
		this(listener, bitmap, paint, density, 0, false);
	}

	public final boolean start(PathSource s) {
		pauseStart = 0;
		source = s;
		return advance();
	}

	private boolean advance() {
		
		points = source.getPoints();
		if (points == null || points.size() == 0) return false;

		pointIndex = 0;

		// The step grows with the square root of the distance span in inches times speedFactor,
		// converted to pixels per draw call and kept at least 2. A span of 480 at density 240 with
		// speedFactor 2 gives sqrt(4) = 2, and 2 * 240/60 = 8.
		stepLength = (float) Math.sqrt((((PathPoint) points.get(points.size()-1)).distance - ((PathPoint) points.get(0)).distance) / density * speedFactor);
		stepLength = stepLength * density / 60f;
		if (stepLength < 2) stepLength = 2f;
        
		running = true;
		if (listener != null) listener.onProgress();
		return true;
	}
	
	public final void draw(Canvas canvas) {
	    if (!running) return;
	    // A positive pauseStart means the source is exhausted; the last frame is repeated until
	    // delayMs has passed.
	    if (pauseStart > 0) {
	    	if (pauseStart+delayMs > System.currentTimeMillis()) {
	    	    if (useDots) drawDots(canvas);
	    	    else canvas.drawPath(path, paint);
	            canvas.drawBitmap(bitmap, drawX, drawY, null);
                listener.onProgress();
	    	} else {
	    		running = false;
	    		pauseStart = 0;
	    		listener.onComplete();
	    	}
	        return;
	    }
        if (points == null || pointIndex >= points.size()) {
        	if (!advance()) {
        		pauseStart = System.currentTimeMillis();
                listener.onProgress();
        	}
    		return;
        }
    	PathPoint prev = (PathPoint) points.get(pointIndex);
    	float len=0;
		while (len < stepLength && pointIndex < points.size()) {
		    if (useDots) {
		        // Grows the array by room for 1000 more points when the next pair would not fit.
		        if ((pointCount<<1) >= dots.length) {
		            dots = Arrays.copyOf(dots, (pointCount+1000)<<1);
		        }
		        dots[pointCount<<1] = prev.x;
		        dots[(pointCount<<1)+1] = prev.y;
		        pointCount++;
		    } else path.addPoint(prev);
			// A step may overshoot stepLength by one segment. Afterwards prev names the next point
			// to add, or the last point at the end, and the bitmap is drawn there.
			len += prev.segmentLength;
			pointIndex++;
			if (pointIndex < points.size()) prev = (PathPoint) points.get(pointIndex); else break;
		}
		if (useDots) drawDots(canvas);
		else canvas.drawPath(path, paint);
		drawX = prev.x + offsetX;
		drawY = prev.y + offsetY;
        canvas.drawBitmap(bitmap, drawX, drawY, null);
        listener.onProgress();
	}
	
	private void drawDots(Canvas canvas) {
	    canvas.drawPoints(dots, 0, pointCount << 1, paint);
	}

	/**
	 * Clears only the accumulated drawing; running, source and pointIndex stay as they are.
	 */
	public final void reset() {
		path.reset();
		if (dots != null) pointCount = 0;
	}
	
	public final void clear() {
		path.reset();
		if (dots != null) pointCount = 0;
	}
}
