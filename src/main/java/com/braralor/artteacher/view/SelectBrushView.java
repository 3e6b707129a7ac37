/*
 * Brush size selector with five sizes from 8 to 40, each drawn as the same rising curve in its own
 * cell, with a gray edge under the stroke color and a blurred glow behind the selected size. The
 * path is built once on the first draw after init and reused by translating the canvas one cell at
 * a time; sizes, selected, cellWidth and the colors are inherited.
 */
package com.braralor.artteacher.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SelectBrushView extends SelectorView
{
// constructors
	// constructor 0
	public SelectBrushView (Context context) {
		super(context);
		init();
	}
	// constructor 1
	public SelectBrushView (Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}
	private boolean initialized = false;
		
// fields

	// curve to indicate brush size
	private Path strokePath = null;
	// paint for curve
	private Paint strokePaint = null;
	// paint to highlight selected brush size
	private Paint highlightPaint = null;
	
	
// methods

	private void init()
	{
		strokePaint = new Paint();
		// Taken from PaletteView's shared table, which palette loading may already have rewritten.
		strokeColor = PaletteView.colors[4];
		strokePaint.setColor(strokeColor);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		highlightPaint = new Paint(strokePaint);

		highlightPaint.setColor(this.highlightColor);
		
		// BlurMaskFilter is not applied under hardware acceleration on older Android versions, so
		// this view draws in software.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);


		sizes.add(8);
		sizes.add(16);
		sizes.add(24);
		sizes.add(32);
		sizes.add(40);

		setSelected(0);

		initialized = true;
	}

	// select brush size
	@Override
	protected final void setSelected (int m)
	{
		if (sizes.size() == 0)
			return;

		// Out-of-range indexes clamp to the last size; the glow is 24 wide below size 12, else 1.5
		// times the size, for example 36 for size 24, and is blurred by a third of its width.
		if (m >= sizes.size()) {
			m = sizes.size()-1;
		}

		super.setSelected(m);
		
	    float highlightPaintWidth;
		if (sizes.get(m) < 12)
			highlightPaintWidth = 24;
		else 
			highlightPaintWidth = sizes.get(m)*1.5f;
		
		highlightPaint.setStrokeWidth(highlightPaintWidth);
		highlightPaint.setMaskFilter(new BlurMaskFilter( highlightPaintWidth/3.0f, BlurMaskFilter.Blur.NORMAL));
	}

	@Override
	public final void setRange (int min, int max)
	{
		super.setRange(min, max);
		invalidate();
	}

	@Override
	protected void onDraw (Canvas canvas)
	{
		super.onDraw(canvas);

		if (!initialized)
			return;

		if (strokePath == null)
		{
			cellWidth = getWidth()/sizes.size();
			int h = getHeight();
			// Curve ends stay inside the widest glow's half-width: sizes up to 40 give maxSize 30,
			// capped at half the height, and each end keeps at least that far from the cell and
			// view edges.
			int maxSize = (int) (sizes.get(sizes.size()-1)*1.5f/2.0f);
			if (maxSize > h/2)
				maxSize = h/2;

			int yMin = (int) (0.15f*h);
			int yCenter = (int) (h*0.5f);
			int yMax = (int) (0.85f*h); 
			if (yMin < maxSize) yMin = maxSize;
			if (yMax > (h-maxSize)) yMax = h-maxSize;

			int xMin = (int) (0.2f*cellWidth);
			if (xMin < maxSize) xMin = maxSize;
			int xCenter = (int) (cellWidth*0.5f);
			int xMax = (int) (0.8f*cellWidth);
			if (xMax > (cellWidth-maxSize)) xMax = cellWidth-maxSize;
			
			strokePath = new Path();
			strokePath.moveTo(xMin, yMax);
			strokePath.quadTo((xCenter - xMin)/2 + xMin, yCenter, xCenter, yCenter);
			strokePath.quadTo(xMax - (xCenter - xMin)/2, yCenter, xMax, yMin);
		}

		for (int i=0; i < sizes.size(); i++)
		{
			if (selected == i) {
				canvas.drawPath(strokePath, highlightPaint);
			}

			// The gray stroke is 4 wider, leaving a 2-pixel gray rim on each side of the colored
			// one.
			strokePaint.setStrokeWidth(sizes.get(i)+4);
			strokePaint.setColor(Color.GRAY);
			canvas.drawPath(strokePath, strokePaint);

			strokePaint.setStrokeWidth(sizes.get(i));
			strokePaint.setColor(strokeColor);
			canvas.drawPath(strokePath, strokePaint);

			canvas.translate(cellWidth, 0);
		}
	}
}
