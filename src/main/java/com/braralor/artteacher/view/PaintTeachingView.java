/*
 * Drawing view that renders the current Tool under a zoom factor and routes single-finger touches
 * to it in content coordinates; touches the tool does not claim become scrolling, started past a
 * slop distance and clamped to the content. Multi-finger touches end the tool's stroke and feed a
 * ScaleGestureDetector, which onViewReady creates once the view is sized. The ready listener fires
 * at most once, whether it is set before or after sizing.
 */
package com.braralor.artteacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.braralor.artteacher.a.ZoomConfig;
import com.braralor.artteacher.imgtools.CurrentStepNotDefinedException;
import com.braralor.artteacher.imgtools.Tool;
import com.braralor.artteacher.listener.UpdateListener;

public class PaintTeachingView extends View {
	Tool tool; 
	private UpdateListener readyListener;	
	ScaleGestureDetector scaleDetector;
	
	int viewWidth;
	int viewHeight;	
	boolean sized = false;
	private boolean readyNotified = false;
	/**
	 * baseScale is the unzoomed factor, 1/ZoomConfig.scale; scale is the current one, returned to
	 * baseScale by reset and setScale.
	 */
	float baseScale = (float)1.0 / ZoomConfig.scale;
	float scale = baseScale;
	int scrollX = 0;
	int scrollY = 0;
	private static int touchSlop = 30;
	float focusX;
	float focusY;
	float startScrollX = 0;
	float startScrollY = 0;
	boolean scrollPending = false;
	int mode = Tool.modeNothing;

	static void setFocusFromDetector(PaintTeachingView view, ScaleGestureDetector detector) {
		view.setFocus(detector.getFocusX(), detector.getFocusY());
	}

	static boolean clearScrollPending(PaintTeachingView view, boolean pending) {
		view.scrollPending = false;
		return false;
	}

	// called once the view has its size: remember it, create the scale detector and notify the listener
	static void onViewReady(PaintTeachingView view) {
		view.viewWidth = view.getWidth();
		view.viewHeight = view.getHeight();
		view.sized = true;
		view.scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleListener(view));
		view.notifyReady();
	}

	final void setFocus(float x, float y) {
		focusX = x; focusY = y;
		// startScroll makes detectScroll's offset, start - touch + focus*scale, follow the finger:
		// with baseScale and scale 1, scroll 100 and focus x 50, the offset is 100 at the focus
		// and 130 after the finger moves 30 pixels left.
		startScrollX = getScrollX() - focusX*(scale - baseScale);
		startScrollY = getScrollY() - focusY*(scale - baseScale);
	}

	private void registerLayoutListener() {
		LayeredButton.addLayoutListener(this, new PaintLayoutListener(this));
	}

	public PaintTeachingView(Context context) {		
		super(context);
		if( !isInEditMode() ) {
			registerLayoutListener();
		}
	}

	public PaintTeachingView(Context context, AttributeSet attrs) {
		super(context, attrs);		
		if( !isInEditMode() ) {
			registerLayoutListener();
		}
	}

	public PaintTeachingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if( !isInEditMode() ) {
			registerLayoutListener();
		}
	}

	final void notifyReady() {
		synchronized(this) {
			if (readyListener != null && !readyNotified) {
				readyNotified = true;
				readyListener.onUpdate();
			}
		}
	}

	public final void setReadyListener(UpdateListener listener) {
		readyListener = listener;
		if (sized) {
			notifyReady();
		}
	}

	public final void setTool(Tool tool) throws CurrentStepNotDefinedException {
		// Switching calls onCancel on the outgoing tool, then onCommit on the new one; setting the
		// tool already in place does nothing.
		if (this.tool != tool)
		{
			new StringBuilder("Set new tool ").append(tool.getToolName());
			if (this.tool != null)
				this.tool.onCancel();
			this.tool = tool;
			if (this.tool != null)
				this.tool.onCommit();
		}
	}

	public final void reset() {
		mode = Tool.modeNothing;
		scale = baseScale;
		scrollX = 0;
		scrollY = 0;
		scrollTo(0, 0);
		if (tool != null)
			tool.setScale(scale);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);		
		if( !isInEditMode() && tool != null) {			
			canvas.save();
			canvas.scale(scale, scale);			
			tool.draw(canvas);			
			canvas.restore();			
		}
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(event.getPointerCount() > 1) {
			// Pinch zoom is blocked only while the tool is acting without dragEnabled; detector
			// exceptions, including calls made before the detector exists, are swallowed.
			if (mode != Tool.modeAct || (mode == Tool.modeAct && tool != null && tool.dragEnabled)) {
				if (tool != null) {
					tool.endStroke();
				}
				try {
					//ignore whether multitouch gesture is processed
					scaleDetector.onTouchEvent(event);
				} catch (Exception e) {} 
			}
		} else {
			// Outside a scroll the tool sees each event first; when it answers act or start the
			// event is consumed and scrolling is skipped.
			if (mode == Tool.modeStart || mode == Tool.modeAct || mode == Tool.modeNothing) {
				mode = resolveMode(event);
				if (mode == Tool.modeAct || mode == Tool.modeStart) {
					return true;
				}
			}
			if (( mode != Tool.modeScroll && mode != Tool.modeNothing && mode != Tool.modeScrollStart) || !detectScroll(event)) {
			}
		}
		return true;
	}

	private int resolveMode(MotionEvent event) {
		int res = Tool.modeNothing;
		// Content coordinates: with scale 2 and scrollX 100, a touch at x 60 reaches the tool at
		// 80.
		float x = (event.getX() + scrollX)/scale;
		float y = (event.getY() + scrollY)/scale;
		try {
			switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				res = (tool!=null) ? tool.onPress(x,y) : Tool.modeNothing;
				break;
			case MotionEvent.ACTION_MOVE:
				res = (tool!=null) ? tool.onDrag(x,y) : Tool.modeNothing;
				if (mode == Tool.modeStart) {
					if (scrollPending) {
						scrollPending = false;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (tool != null)
					tool.onRelease(x, y);
				// A release always returns modeNothing, as does any exception thrown by the tool.
				res = Tool.modeNothing;
				break;
				}
		} catch (Exception ex) {}
		return res;
	}

	private boolean detectScroll(MotionEvent event) {
		boolean res = false;
		try {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				mode = Tool.modeNothing;
				break;
			case MotionEvent.ACTION_DOWN:
				setFocus(event.getX(), event.getY());
				scrollPending = true;
				mode = Tool.modeScrollStart;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == Tool.modeNothing || mode==Tool.modeScroll || mode == Tool.modeScrollStart) {
					if (!scrollPending) {
						setFocus(event.getX(), event.getY());
						scrollPending = true;
					}
					float dx = startScrollX - event.getX() + focusX*scale;
					float dy = startScrollY - event.getY() + focusY*scale;
					if (mode == Tool.modeScrollStart || mode == Tool.modeNothing) {
						// The slop test compares the length of the candidate offset (dx, dy)
						// against 30 pixels, not the finger's travel.
						if (Math.sqrt(dx*dx + dy*dy) < touchSlop) {
							break;
						}
						mode = Tool.modeScroll;
					}
					if (mode == Tool.modeScroll) {
						// Offsets are clamped at zero and pinned so the content, viewWidth*scale
						// wide, never ends before the view edge: viewWidth 1000, scale 1.5 and
						// width 1000 allow scrollX up to 500.
						scrollX = (int)Math.max(0,dx);
						scrollY = (int)Math.max(0,dy);
						int right = (int)(viewWidth*scale) - scrollX;
						int bottom = (int)(viewHeight*scale) - scrollY;
						if (right < getWidth()) {
							scrollX = (int)Math.max(0,(viewWidth*scale - getWidth()));
						}
						if (bottom < getHeight()) {
							scrollY = (int)Math.max(0,(viewHeight*scale - getHeight()));
						}
						scrollTo(scrollX,scrollY);
						res = true;
					}
				}
				break;
			}		
		} catch (Exception e) {}
		return res;
	}
	
	public final void setScale(float scale) {
		// The given factor is divided by ZoomConfig.scale like the initial baseScale, discarding
		// any zoom in progress.
		baseScale = scale / ZoomConfig.scale;
		this.scale = baseScale;
		invalidate();
	}

}
