/*
 * Holds the size list and the selected index that subclasses draw. Every change of selection or
 * range is passed to all attached tools as their stroke width and triggers a redraw. Subclasses
 * fill sizes and set cellWidth, and touch handling depends on both.
 */
package com.braralor.artteacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.braralor.artteacher.imgtools.Tool;

import java.util.ArrayList;

/**
 * Row of equal cells, one per size. A tap selects the size under the finger and hands it to every
 * attached tool as its stroke width.
 */
public class SelectorView extends View {
	protected ArrayList<Integer> sizes = new ArrayList<Integer>();
	protected int selected = 0;
	protected int strokeColor = 0;
	protected int highlightColor = 0xFFFFE040;
	/**
	 * Cell width, set by the subclass when it first draws.
	 */
	protected int cellWidth = 0;
	/**
	 * Tools are only ever added, and each one gets every later size change.
	 */
	private ArrayList<Tool> tools = new ArrayList<Tool>();

	public SelectorView(Context context) {
		super(context);
	}

	public SelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void attachTool(Tool tool) {
		tools.add(tool);
		// The new tool starts with the current size, so sizes must not be empty at this point or
		// get throws.
		tool.setStrokeWidth(sizes.get(selected));
	}

	protected void setSelected(int m) {
		// m must be an index into sizes; otherwise get throws after selected has already been
		// changed.
		selected = m;
		for (Tool tool : tools) {
			tool.setStrokeWidth(sizes.get(m));
		}
		invalidate();
	}

	public final void setSelectedColor(int c, int index) {
		// index is not used; only the color is kept for drawing.
		strokeColor = c;
		invalidate();
	}

	// Spaces the sizes evenly from min to max, keeping their count. Example: five sizes from 8 to
	// 40 give 8, 16, 24, 32 and 40.
	public void setRange(int min, int max) {
		int n = sizes.size();
		for (int i = 0; i < n; i++) {
			// Integer division rounds each step down: three sizes from 0 to 5 give 0, 2 and 5, and
			// a single size becomes min.
			sizes.set(i, n > 1 ? min + (max - min) * i / (n - 1) : min);
		}
		// Applies the same index again so the tools pick up its new width.
		setSelected(selected);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// cellWidth is 0 until the first draw, so taps are ignored then rather than dividing by
		// zero.
		if (event.getAction() == MotionEvent.ACTION_DOWN && cellWidth > 0) {
			// With cellWidth 60, a tap at x 130 selects cell 2.
			setSelected((int) event.getX() / cellWidth);
		}
		// Returns true for every event so the view keeps receiving the rest of the gesture.
		return true;
	}
}
