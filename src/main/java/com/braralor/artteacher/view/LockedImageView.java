/*
 * Thumbnail view that draws a loading bitmap while it has no drawable, a lock badge when set
 * active, and a stroked frame around its edge. The bitmaps, paint, path and placement rectangles
 * are static and shared by every instance: the first constructor outside edit mode loads them, and
 * the first onDraw lays them out once from its canvas size.
 */
package com.braralor.artteacher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.braralor.malyshariki.R;

public final class LockedImageView extends ImageView {

	private static Bitmap lockBitmap = null;
	private static Bitmap loadingBitmap = null;
	private static Integer syncLock = new Integer(0);
	private static Rect lockSrc = null;
	private static Rect lockDest = null;
	private static Rect loadingSrc = null;
	private static Rect loadingDest = null;
	private static boolean laidOut = false;
	private static android.graphics.Paint framePaint = new android.graphics.Paint();
	private static android.graphics.Path framePath = new android.graphics.Path();
	private boolean active = false;

	public LockedImageView(Context context) {		
		super(context);
		// Later instances find lockBitmap set and reuse the first instance's bitmaps and paint.
		if(lockBitmap == null && !isInEditMode()){
			synchronized (syncLock) {
				lockBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lock);
				loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading);
				laidOut = false;
				framePaint.setColor(getResources().getInteger(R.integer.PASSIVE_FRAME_COLOR));
				framePaint.setStrokeWidth(5.0f);
				framePaint.setStyle(Paint.Style.STROKE);
				framePaint.setAntiAlias(true);
				framePaint.setDither(true);
				framePaint.setStrokeJoin(Paint.Join.ROUND);
				framePaint.setStrokeCap(Paint.Cap.ROUND);
			}
		}
	}

	private synchronized void layoutBitmaps(int w, int h) {
		if( !laidOut ) {
			// The lock badge is a square 43% of the height, inset 15 pixels from the bottom and
			// right, so a 200x100 canvas gives (142,42)-(185,85).
			int height = (int)(0.43d * h);
			lockSrc = new Rect(0,0,lockBitmap.getWidth(),lockBitmap.getHeight());
			lockDest = new Rect(w - height - 15,h - height - 15,w - 15,h - 15);
			// The loading bitmap is drawn square and centered, at its own height when that is
			// below the canvas height and at half the canvas height otherwise.
			height = (loadingBitmap.getHeight() < h) ? loadingBitmap.getHeight() : (int)(0.5d * h);
			int left =  (w - height) / 2;
			int top =  (h - height) / 2;			
			loadingSrc = new Rect(0, 0, loadingBitmap.getWidth(), loadingBitmap.getHeight());
			loadingDest = new Rect(left, top, left + height, top + height);
			framePath.addRect(0, 0, w, h, android.graphics.Path.Direction.CCW);
			laidOut = true;
		}
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(!laidOut){
			layoutBitmaps(canvas.getWidth(), canvas.getHeight());			
		}
		if( getDrawable() == null ) {
			canvas.drawBitmap(loadingBitmap, loadingSrc, loadingDest, null);
		}
		if( active && lockBitmap != null ) {
			canvas.drawBitmap(lockBitmap, lockSrc, lockDest, null);
		}
		canvas.drawPath(framePath, framePaint);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch( event.getAction() ) {
		case MotionEvent.ACTION_DOWN:
			// Touch only forces a redraw here; super.onTouchEvent still handles clicks.
			invalidate();
			break;
		case MotionEvent.ACTION_OUTSIDE:
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			invalidate();
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

}
