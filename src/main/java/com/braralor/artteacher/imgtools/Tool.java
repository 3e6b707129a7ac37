package com.braralor.artteacher.imgtools;

import android.graphics.Canvas;
import android.view.View;

import com.braralor.artteacher.imgproc.LayeredImage;
import com.braralor.artteacher.view.PaletteView;
import com.braralor.artteacher.view.SelectorView;

/** Defines all the actions supported by the GUI controller. 
 *  Tracks current state of each operation. */
public abstract class Tool {
	/**
	 * Values returned by onPress, onDrag and onRelease. The default handlers return 0, which is
	 * modeNothing.
	 */
	public static int modeNothing = 0;
	public static int modeStart = 1;
	public static int modeAct = 2;
	public static int modeDone = 3;
	public static int modeScrollStart = 4;
	public static int modeScroll = 5;
	
	/**
	 * Indexed by the mode constants above to give them readable names.
	 */
	public static String[] modeNames = {"MODE_NOTHING", "MODE_START", "MODE_ACT",
		"MODE_DONE", "MODE_SCROLL_START", "MODE_SCROLL", "MODE_SCALE"};
	
	/** The currently selected default palette color for the tool. */
	protected int paletteIndex = 4;
	/**
	 * Must stay below paletteIndex: field initializers run in declaration order, so this reads the
	 * entry at index 4.
	 */
	protected int paletteColor = PaletteView.colors[paletteIndex];

	/** The callback to fire when the tool does something. */
	private ToolListener listener = null;
	
	/** Whether this tool responds to click-drag events. */
	public boolean dragEnabled = false;
	
	protected String toolName = "";
	protected LayeredImage image = null;
	private View view = null;
	/**
	 * Meaning varies by subclass. PenTool sets it to 0, and FloodFillTool uses twice this value as
	 * its drag tolerance.
	 */
	public int size = 20;
	
	/** The view displaying tool options (color, pencil width, etc.) */
	private SelectorView toolPanel = null;
	
	/** Creates a new tool for the given image. */
	public Tool(View v, LayeredImage i) {
		view = v;
		image = i;
	}
	
	/** Updates the palette color.  Can be called even if the tool does not
	 *  use palette colors. */
	public void setPaletteColor(int c, int index) {
		paletteColor = c;
		paletteIndex = index;
		if(toolPanel != null) {
			toolPanel.setSelectedColor(c, index);
		}
		// Runs after the panel update. Tools whose setColor is empty still record paletteColor and
		// paletteIndex.
		setColor(c);
	}
	
	/** Tells this tool to set its pencil width to the given value.
	 *  The default implementation ignores the size information. */
	public void setStrokeWidth(int width) {
		
	}
	
	/** Tells this tool to draw with the given color.
	 *  The default implementation ignores the color. */
	public void setColor(int color) {
		
	}
	
	/** Attaches the view for the tool's options panel. */
	public final void setToolPanel(SelectorView v) {
		toolPanel = v;
		// v must be non-null, because attachTool is called on it unconditionally.
		toolPanel.attachTool(this);
	}
	
	/** Displays this tool's options panel. */
	public final void show() {
		if(toolPanel != null) {
			toolPanel.setVisibility(SelectorView.VISIBLE);
		}
	}
	
	/** Hides this tool's options panel. */
	public final void hide() {
		if(toolPanel != null) {
			toolPanel.setVisibility(SelectorView.INVISIBLE);
		}
	}
	
	public final String getToolName() {
		return toolName;
	}
	
	/** Sets the callback to fire whenever the tool performs an action. */
	public final void setListener(ToolListener l) {
		listener = l;
	}
	
	/** Returns the type of this tool for statistical tracking. */
	public abstract int getToolType();
	
	public abstract void onActivate();
	
	/** Called when we need to make any temporary changes to the trace layer permanent. */
	public void onCommit() throws CurrentStepNotDefinedException {	}
	
	public void onCancel() { }

	/** Renders the image layers and then the tool's overlay. */
	public void draw(Canvas canvas) {
		// With no image, only the overlay is drawn.
		if(image != null) {
			image.drawLayers(canvas);
		}
		drawOverlay(canvas);
	}
	
	/** Called to draw all the stuff that isn't the basic trace layer. */
	public abstract void drawOverlay(Canvas canvas);
	
	/** Handles the initial press event.  Returns one of the constants listed above. */
	public int onPress(float x, float y) throws CurrentStepNotDefinedException {
		return 0;
	}
	
	/** Handles a move while the mouse is down.  Most tools ignore this event. */
	public int onDrag(float x, float y) throws CurrentStepNotDefinedException {
		return 0;
	}
	
	/** Handles the mouse being lifted from the drawing area.
	 * <p>
	 * Most tools will commit the effects of their pending action as part of this event. */
	public int onRelease(float x, float y) throws CurrentStepNotDefinedException{
		return 0;
	}

	/** Informs the tool that the stroke is forcibly ended. */
	public void endStroke() {
		
	}
	
	protected final void invalidateView() {
		// Uses the view passed to the constructor, so that view must be non-null for any tool that
		// invalidates.
		view.invalidate();
	}

	/**
	 * The listener is optional. With none set, each fire method does nothing.
	 */
	public final void fireStart() {
		if(listener != null) {
			listener.onStart();
		}
	}
	
	public final void fireFinish() {
		if(listener != null) {
			listener.onFinish();
		}
	}
	
	public final void fireReset() {
		if(listener != null) {
			listener.onReset();
		}
	}
	
	/**
	 * Changes the rendered scale of page.
	 * @param scale
	 */
	public final void setScale(float scale) {
		// Unlike draw, this does not check image for null.
		image.setZoom(scale);
	}
}
