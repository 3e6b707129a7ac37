/*
 * Image view that fills its background with a frame color from resources while a finger is down,
 * and clicks only when the finger lifts inside its bounds; touch events set the pressed flag and
 * invalidate, and onDraw reads that flag.
 */
package com.braralor.artteacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.braralor.malyshariki.R;

public class ClickableImageView extends ImageView {
	private boolean pressed = false;

	@Override
	protected void onDraw(Canvas canvas) {
		if( !isInEditMode() ) {
			if( pressed ) {
				// The fill goes down before super.onDraw so the image is painted over it.
				canvas.drawColor(getResources().getInteger(R.integer.ACTIVE_FRAME_COLOR));
			}
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch( event.getAction() ) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			invalidate();
			break;
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			pressed = false;
			invalidate();
			// Strict bounds: a release exactly at x or y 0, or one dragged off the view, clears
			// the press without a click.
			if( event.getX() > 0 && event.getY() > 0 && event.getX() < getWidth() && event.getY() < getHeight() ) {
				performClick();
			}
			break;
		default:
			break;
		}
		return true;
	}

	public ClickableImageView(Context context) {
		super(context);
	}
	public ClickableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}
	public ClickableImageView(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
	}
}
