/*
 * Runs a step-by-step tracing lesson over the template's steps, driven by an integer state: 4
 * before start, 1 while the pencil guide plays, 0 while waiting for the user, 5 during the finger
 * guide, 2 during the eraser guide and final redraw, and 3 once done. onCommit moves to step 0 and
 * advanceStep plays each step's pencil guide, and the animators report back through onComplete,
 * which moves to state 0 and starts the countdown. Presses snap to the nearest template point and
 * drags walk that stroke's linked points, marking them used. On release, finishStroke checks the
 * step's completion and either restarts the countdown or replays the step and advances. After the
 * last step the eraser guide runs, every drawn point is redrawn in its drawn color, and state 3
 * hands input to the plain pen behaviour.
 */
package com.braralor.artteacher.imgtools;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

import com.braralor.artteacher.imgproc.LayeredImage;
import com.braralor.artteacher.imgproc.PathAnimator;
import com.braralor.artteacher.listener.ProgressListener;
import com.braralor.artteacher.listener.ResetListener;
import com.braralor.artteacher.util.display.ScreenInfo;
import com.braralor.artteacher.util.stat.StatTracker;
import com.braralor.malyshariki.R;
import com.wellanor.OutlinePath;
import com.wellanor.PathPoint;
import com.wellanor.PathStepIndex;
import com.wellanor.StrokePath;

import java.util.ArrayList;

/** A pen tool that guides the user through the template's steps with
 *  animated guides and lets the user trace each step's strokes. */
public final class TeachPenTool extends PenTool implements ProgressListener, ResetListener {
	
	/**
	 * State 4 matches no case in drawOverlay or onComplete, so nothing is drawn and animator
	 * callbacks are ignored until onCommit moves to state 1.
	 */
	int state = 4;	// Initial state
	private PathAnimator pencilGuide = null;
	private PathAnimator eraserGuide = null;
	
	PathAnimator fingerGuide = null;
	private Paint guidePaint = null, highlightPaint = null;
	private Paint eraserPaint = null;
	
	ArrayList pointBuffer = new ArrayList();
	/** 1 once the user has chosen a palette color. */
	private int colorChosen = 0;
	/** 0 while tracing template points, 1 while drawing freehand. */
	private int strokeMode = 0;
	private PathPoint currentStroke = null;

	/** The document's current step. */
	int stepIndex = -1;
	/**
	 * Created with this tool as its listener, so countdown callbacks land in onReset.
	 */
	private StepCountdownTimer countdownTimer = null;
	private Activity activity = null;
	/** True once the tool has been cancelled; later commits only replay
	 *  the current step's guide. */
	private boolean detached = false;
	/** True until the first pencil guide animation completes. */
	private boolean pendingIntro = false;
	
	/** Creates a new teaching-enabled tool. */
	public TeachPenTool(Activity activity, LayeredImage i, View v, int pencilIcon, int eraserIcon, int fingerIcon, boolean firstTrace) {
		super(v, i);

		// Overwritten at the end of the constructor, so the tool ends up accepting drags.
		dragEnabled = false;
		this.size = 0;
		pendingIntro = firstTrace;
		toolName = "Teach pen tool";
		
		this.activity = activity;
		
		guidePaint = new Paint();
		guidePaint.setAntiAlias(true);
		guidePaint.setDither(true);
		guidePaint.setColor(0xffa5a5a5);
		guidePaint.setStyle(Paint.Style.STROKE);
		guidePaint.setStrokeJoin(Paint.Join.ROUND);
		guidePaint.setStrokeCap(Paint.Cap.ROUND);
		// strokeWidth still holds its default of 10 here, so with integer division the dashed
		// guide is 5 wide.
		guidePaint.setStrokeWidth(strokeWidth/2);
		guidePaint.setPathEffect(new DashPathEffect(new float[]{4, 10}, 0));
		
		// Copies the pen paint, so the highlight keeps its anti-aliasing, dithering and round join
		// and only overrides the settings below.
		highlightPaint = new Paint(paint);
		highlightPaint.setColor(0xffff0000);
		highlightPaint.setStrokeWidth(strokeWidth/2);
		highlightPaint.setStyle(Paint.Style.STROKE);
		highlightPaint.setStrokeCap(Paint.Cap.ROUND);
		highlightPaint.setMaskFilter(new BlurMaskFilter(3, BlurMaskFilter.Blur.NORMAL));
		
		eraserPaint = new Paint();
		eraserPaint.setAntiAlias(true);
		eraserPaint.setDither(true);
		eraserPaint.setColor(0xffffffff);
		eraserPaint.setStyle(Paint.Style.STROKE);
		eraserPaint.setStrokeJoin(Paint.Join.ROUND);
		eraserPaint.setStrokeCap(Paint.Cap.ROUND);
		eraserPaint.setStrokeWidth(16);
		
		// Each animator gets the screen density, presumably to scale its icon bitmap.
		int density = v.getResources().getDisplayMetrics().densityDpi;
		pencilGuide = new PathAnimator(this,
				BitmapFactory.decodeResource(v.getResources(), R.drawable.pencil), guidePaint, density);
		eraserGuide = new PathAnimator(this,
				BitmapFactory.decodeResource(v.getResources(), R.drawable.eraser_anim), eraserPaint, density);
		fingerGuide = new PathAnimator(this,
				BitmapFactory.decodeResource(v.getResources(), R.drawable.finger), highlightPaint, density, 1, true);
		
		
		countdownTimer = new StepCountdownTimer();
		countdownTimer.listener = this;
		this.dragEnabled = true;
	}
	
	/** Plays the finger guide over the current step. */
	static void showFingerGuide(TeachPenTool tool) throws CurrentStepNotDefinedException {
		// State 5 makes drawOverlay show the finger animation, and onComplete later returns to
		// state 0 with a fresh countdown.
		tool.state = 5;
		StatTracker.trackStudyAssist(tool.stepIndex);
		tool.getCurrentLayer().resetCursors();
		tool.fingerGuide.reset();
		tool.fingerGuide.start(new BufferedPointSource(tool));
		tool.fireReset();
	}
		
	/** Restarts the pencil guide animation for the current step.
	 *  Returns true if it started. */
	private boolean playPencilGuide() throws CurrentStepNotDefinedException {
		pencilGuide.clear();
		// Cursors are rewound before the animator reads points through the point source, so the
		// guide starts at the step's first path.
		getCurrentLayer().resetCursors();
		return pencilGuide.start(new CurrentPathPointSource(this));
	}
	
	/** Draws the not yet drawn parts of the current step's strokes onto the
	 *  trace layer and marks all their points as drawn. */
	@SuppressWarnings("synthetic-access")
	final synchronized void replayStrokes() throws CurrentStepNotDefinedException {
		// One scratch path is reused for every stroke of the step and reset on each pass.
		OutlinePath dummy = new OutlinePath();
		StrokePath p = null;
		getCurrentLayer().resetCursors();

		do {
			dummy.reset();
			try {
				p = getCurrentLayer().nextPath();
			} catch (CurrentStepNotDefinedException e) {
				
			}
			// Empty paths are skipped, and the loop ends only when nextPath returns null.
			if(p != null && p.points.size() > 0) {
				// Connect each run of undrawn points.
				boolean opened = false;
				// Each run of unused points is joined up to the first used point after it, closing
				// the gap. For used/used/unused/unused/used, the path starts at the third point,
				// lines to the fourth, and then to the fifth before closing.
				for(PathPoint pt : p.points) {
					if(!pt.used) {
						if(!opened) {
							dummy.addPoint(pt, true);
							opened = true;
						} else {
							dummy.lineToPoint(pt);
						}
					} else {
						if(opened) {
							dummy.lineToPoint(pt);
							opened = false;
						}
					}
				}
				// Mark every point as drawn.
				for(PathPoint pt : p.points) {
					pt.used = true;
				}
				dummy.flush();

				// The whole stroke takes the color and width of its first point, not of each run.
				paint.setColor(p.points.get(0).color);
				paint.setStrokeWidth(p.points.get(0).width);
				image.drawTracePath(dummy, paint);
			}
		} while(p != null);
	}
	
	/** Advances to the next step and plays its pencil guide.  Returns false
	 *  if there is no next step. */
	private boolean advanceStep() throws CurrentStepNotDefinedException {
		// With 3 steps and stepIndex at 2, index 3 would be out of range, so false is returned and
		// the caller decides what follows the last step.
		if(stepIndex+1 >= document.steps.size()) {
			return false;
		}

		stepIndex++;
		// A finished lesson stays in state 3, so advancing never restarts guide drawing once done.
		if(state != 3) {
			state = 1;
		}
		fireFinish();
		return playPencilGuide();
	}
		
	/** Commits any remaining temporary changes to the drawing. */
	@Override
	public final void onCommit() throws CurrentStepNotDefinedException {
		if(!detached) {
			// Setting -1 lets advanceStep move to step 0.
			stepIndex = -1;
			pencilGuide.reset();

			advanceStep();
		} else {
			playPencilGuide();
		}
	}
	
	@Override
	public final void onProgress() {
		invalidateView();
	}
		
	@Override
	public final void onComplete() {
		// Called by whichever guide animation finished, and the current state tells which one it
		// was.
		switch(state) {
		// The pencil guide has finished, so wait for the user. The one-second countdown is used only
		// once, when firstTrace was given.
		case 1:
			state = 0;

			// The one-second countdown is used only after the first pencil guide, and only when
			// firstTrace was true.
			if(pendingIntro) {
				countdownTimer.startCountdown(1);
				pendingIntro = false;
			} else {
				countdownTimer.startDefaultCountdown();
			}
			break;
		case 2:
			// Redraw every step's drawn points in the colors they were drawn with.
			image.clearTrace();
			// Strokes are drawn in runs of a single drawn color, so a stroke the user traced in
			// two colors is redrawn in both.
			OutlinePath o = new OutlinePath();
			for(PathStepIndex s : document.steps) {
				for(StrokePath p : s.paths) {
					paint.setStrokeWidth(p.thickness);
					
					o.reset();
					PathPoint prev = null;
					int curColor = 0;
					boolean opened = false;
					for(PathPoint pt : p.points) {
						if(!pt.hidden && pt.used) {
							// curColor starts at 0, so the first visible drawn point always starts
							// a new run. The new run begins at the previous point so it joins the
							// earlier one without a gap.
							if(curColor != pt.drawnColor) {
								o.flush();
								image.drawTracePath(o, paint);
								o.reset();
								if(prev != null) {
									o.addPoint(prev, true);
								}
								
								paint.setColor(pt.drawnColor);
								curColor = pt.drawnColor;
							}

							o.addPoint(pt, opened);
							opened = false;
							prev = pt;
						} else {
							// A hidden or undrawn point ends the current subpath, and opened marks
							// that a gap preceded the next visible point.
							if(!opened) {
								o.flush();
							}
							opened = true;
							prev = null;
						}
					}
					image.drawTracePath(o, paint);
				}
			}
			invalidateView();
			finishTeaching();
			
			break;
		case 5:
			state = 0;
			
			countdownTimer.startDefaultCountdown();
			break;
		case 0:
		default:
		}
		invalidateView();
	}
	
	/**
	 * Guarded on state 3, so calling it more than once records the end statistic and fires onStart
	 * only once.
	 */
	@SuppressWarnings("synthetic-access")
	final void finishTeaching() {
		if(state != 3) {	// If we aren't yet in the "done" stage
			StatTracker.trackStudyEnd(true, stepIndex);
		
			state = 3;
			countdownTimer.shutdown();
			fireStart();
		}
	}
	
	@Override
	public final void onCancel() {
		// Only pauses the countdown, leaving step and state as they are for the next commit.
		detached = true;
		countdownTimer.pause();
	}
	
	@Override
	public final void draw(Canvas c) {
		// While guiding or waiting, the overlay is drawn first and the trace bitmap on top of it,
		// instead of drawing all image layers.
		if(state == 3 || state == 2) {
			super.draw(c);
		} else {
			drawOverlay(c);
			if(image != null)
				c.drawBitmap(image.traceLayer.bitmap, 0, 0, null);
		}
	}
	
	@Override
	public final void drawOverlay(Canvas c) {
		PathAnimator p;
		switch(state) {
		case 0:
			// Waiting for the user, the finished guide path stays visible as a static dashed line
			// beneath the user's stroke.
			if(pencilGuide == null || pencilGuide.getPath() == null) {;}
			else c.drawPath(pencilGuide.getPath(), guidePaint);
			c.drawPath(path, paint);
			break;
		case 1:
			p = pencilGuide;

			if(p != null && p.running) {
				p.draw(c);
			}
			c.drawPath(path, paint);
			break;
		case 2:
			p = eraserGuide;

			if(p != null && p.running) {
				p.draw(c);
			}
			
			break;
		case 3:
			c.drawPath(path, paint);
			break;
		case 5:
			p = fingerGuide;

			if(p != null && p.running) {
				p.draw(c);
			}
			c.drawPath(path, paint);
			break;
		default:
		}
	}
	
	@Override
	@SuppressWarnings("synthetic-access")
	public final int onPress(float x, float y) throws CurrentStepNotDefinedException {
		finished = false;
		int ret = 0;
		// Once done, presses go to the plain pen. During the eraser guide (state 2) they are
		// ignored and 0 is returned.
		if(state == 3) {
			ret = super.onPress(x, y);
		} else {
			if(state == 2) {
				
			} else {
				PathPoint nextPoint = getCurrentLayer().findNearestPoint((int)x, (int)y);	

				if(nextPoint != null) {
					// Start tracing from the nearest template point.
					strokeMode = 0;
					// A chosen palette color is applied only when it is not the constant compared
					// here. Otherwise the stroke takes the template point's own color.
					if(paletteColor != 5203281 && colorChosen != 0) {
						nextPoint.drawnColor = paletteColor;
						paint.setColor(paletteColor);
					} else {
						paint.setColor(nextPoint.color);
					}
					paint.setStrokeWidth(nextPoint.width);

					path.reset();
					path.moveTo(nextPoint.x, nextPoint.y);
					ret = 1;
					currentStroke = nextPoint;
					currentStroke.used = true;
				} else if(colorChosen == 1) {
					strokeMode = 1;
					
					paint.setColor(paletteColor);
					paint.setStrokeWidth(strokeWidth);

					path.reset();
					path.moveTo(x, y);
					
					lastX = x;
					lastY = y;
					
					ret = 1;
				}
			}

			if(ret != 0) {
				// The countdown pauses while the user draws, and finishStroke restarts it if the
				// step is not complete.
				countdownTimer.pause();
				return modeStart;
			}
			
		}
		
		return ret;
	}
	
	/** Gets the currently editable layer. */
	final PathStepIndex getCurrentLayer() throws CurrentStepNotDefinedException {
		// Throws before onCommit has set a step (index -1) and after the index passes the last
		// step.
		if(stepIndex == -1 || stepIndex >= document.steps.size()) {
			throw new CurrentStepNotDefinedException();
		}
		return document.steps.get(stepIndex);
	}

	/**
	 * One-element out parameter filled by findNearestPointFrom. True means the snapped point lies
	 * behind currentStroke, so the walk follows previous links instead of next.
	 */
	private boolean[] snapped = new boolean[1];

	@Override
	@SuppressWarnings("synthetic-access")
	public final int onDrag(float x, float y) throws CurrentStepNotDefinedException {
		if(state == 3 || finished) return super.onDrag(x, y);
		
		if(state == 2) return modeAct;
		
		if(strokeMode == 0) {
			// Trace mode: follow the template points.
			if(currentStroke == null) {
				// In trace mode with no current point, each drag retries the press, so a stroke
				// can begin by dragging onto the template.
				return onPress(x, y);
			}
		
			float dx = Math.abs(x - currentStroke.x);
			float dy = Math.abs(y - currentStroke.y);
			// Moves smaller than 8 pixels on both axes are ignored. A move of 5,5 does nothing,
			// while a move of 8,0 searches for a new point.
			if((dx >= 8 || dy >= 8)) {
				
				PathPoint nextPoint = getCurrentLayer()
											.findNearestPointFrom((int)x, (int)y, currentStroke, snapped);
				if(nextPoint != null && nextPoint != currentStroke) {
					// Walk along the stroke up to the snapped point.
					PathPoint markerPoint;
					// Every point between the old and the snapped point is appended and marked, so
					// fast drags do not leave skipped points undrawn. Stopping at null ends the
					// walk at the stroke's end.
					if(!snapped[0]) {
						markerPoint = currentStroke.next;
						while(markerPoint != nextPoint && markerPoint != null) {
							path.appendPoint(markerPoint);
							markerPoint.used = true;
							markerPoint.drawnColor = currentStroke.drawnColor;
							markerPoint = markerPoint.next;
						}
					} else {
						markerPoint = currentStroke.previous;
						while(markerPoint != nextPoint && markerPoint != null) {
							path.appendPoint(markerPoint);
							markerPoint.used = true;
							markerPoint.drawnColor = currentStroke.drawnColor;
							markerPoint = markerPoint.previous;
						}
					}
					path.appendPoint(nextPoint);
					nextPoint.used = true;
					nextPoint.drawnColor = currentStroke.drawnColor;
					
					currentStroke = nextPoint;
					invalidateView();
				}
			}
		} else {
			float dx = Math.abs(x - lastX);
			float dy = Math.abs(y - lastY);
			if((dx >= 8 || dy >= 8)) {
				// Outside the document bounds straight lines are used, and inside them smoothed
				// quadratic segments, as in PenTool, but with the same 8-pixel threshold as trace
				// mode.
				if((x>document.width) || (y>document.height) || (x<0) || (y<0))
		        	path.lineTo(x, y);
		        else
		        	path.quadTo(lastX, lastY, (lastX + x)/2, (lastY + y)/2);
				
		        lastX = x;
		        lastY = y;
		        invalidateView();
			}
		}
		return modeAct;
	}
	
	@Override
	@SuppressWarnings("synthetic-access")
	public final int onRelease(float x, float y) throws CurrentStepNotDefinedException {
		if(state != 3 && !finished) {
			return finishStroke();
		} else {
			return super.onRelease(x, y);
		}
	}
	
	private int finishStroke() throws CurrentStepNotDefinedException {
		// During the eraser guide this returns modeScrollStart and draws nothing.
		if(state == 2) {
				// During the eraser guide no stroke is drawn, and modeScrollStart is returned.
				return modeScrollStart;
		}
		
		path.flush();
		boolean committed = true;
		
		if(!path.isEmpty()) {
			// Freehand strokes go to the stroke layer and traced strokes to the trace layer.
			if(strokeMode == 1) {
				image.drawStrokePath(path, paint);
			} else {
				image.drawTracePath(path, paint);
			}
			strokeMode = 0;
			currentStroke = null;
			
			invalidateView();
		} else {
			committed = false;
		}
		
		if(state != 3) {
			// Check to see if we are done with this step.
			if(getCurrentLayer().updateCompletion(ScreenInfo.getDensity(), 0.08f)) {
				replayStrokes();
				
				beginTeaching();
			} else {
				countdownTimer.startDefaultCountdown();
			}
			path.reset();
		}

		// An empty path, such as a press that found no point, reports 0 instead of modeDone.
		return committed ? modeDone : 0;
	}
	
	@SuppressWarnings("synthetic-access")
	final void beginTeaching() throws CurrentStepNotDefinedException {
		if(!advanceStep()) {
			// Go into erase mode.
			stepIndex = 0;
			state = 2;
			fireFinish();
			
			if(!eraserGuide.start(new NextPathPointSource(this)))
				finishTeaching();
		}
	}
	
	@Override
	@SuppressWarnings("synthetic-access")
	public final void onReset() {
		activity.runOnUiThread(new StepCheckTask(this));
	}
	
	protected static void onInit() {
	}

	/** Forgets the user's palette color choice. */
	public final void resetColorChoice() {
		colorChosen = 0;
	}

	@Override
	public final void setPaletteColor(int color, int index) {
		
		super.setPaletteColor(color, index);
		// Set after super, whose setColor has already applied the color to the pen paint.
		colorChosen = 1;
	}
	
	@Override
	public final void onActivate() {
		// Records an unfinished study if the tool is activated before the lesson reached state 3.
		if(state != 3)	// If we aren't yet in the "done" stage
			StatTracker.trackStudyEnd(false, stepIndex);
	}
	
	@Override
	public final void endStroke() {
		super.endStroke();
		// With no current step defined, the forced end is dropped silently.
		try {
			if(state != 3) {
				finishStroke();
			}
		} catch (CurrentStepNotDefinedException e) {
		}
	}
	
	/**
	 * Fills in all of the step's undrawn points before running the normal end-of-stroke completion
	 * check.
	 */
	public final void replayAndFinish() throws CurrentStepNotDefinedException {
		replayStrokes();
		finishStroke();
	}
}
