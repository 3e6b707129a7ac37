/*
 * Palette view that reports the color under a pressed or dragging finger. Once the view is sized,
 * loadPalette decodes the shared palette map once and samples the center of each cell into the
 * static colors table at indexes 1 to 16, leaving index 0 as initialized. A pick reaches the
 * listener, along with its index in colors, only if the pixel differs from the last one reported
 * and from one excluded value.
 */
package com.braralor.artteacher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.braralor.malyshariki.R;

public class PaletteView extends ImageView {
	private ColorPickListener listener = null;
	private int lastColor = 13948371;
	private boolean pressed = false;
	static Bitmap palette = null;
	float bitmapScale;

	/**
	 * Public and static, so loadPalette rewrites it for every reader, such as SelectBrushView's
	 * default stroke color.
	 */
	public static int [] colors = new int [] {
		-11574190,
		-57826,
		-33280,
		-208,
		-16727800,
		-5710610,
		-14046239,
		-14803201,
		-6422435,
		-8767,
		-4974,
		-26706,
		-1403044,
		-4118740,
		-8700398,
		-1,
		-14541025
	};

	// called once the view has its size: load the palette map and read the palette colors from its two columns of eight cells
	static void loadPalette(PaletteView view) {
		if (palette == null) {
			palette = BitmapFactory.decodeResource(view.getResources(), R.drawable.palette_map);
		}
		// One factor, the smaller ratio, maps both axes: a 400x800 map in a 200x300 view gives
		// min(2, 2.67) = 2.
		view.bitmapScale = Math.min((float) palette.getWidth() / view.getWidth(), (float) palette.getHeight() / view.getHeight());
		int cellHeight = palette.getHeight() / 8;
		int columnWidth = palette.getWidth() / 2;
		int halfColumn = columnWidth / 2;
		int halfCell = cellHeight / 2;
		for (int column = 0; column < 2; column++) {
			int x = column * columnWidth + halfColumn;
			for (int row = 0; row < 8; row++) {
				// Column 0 fills indexes 1 to 8 and column 1 fills 9 to 16; an 800-pixel-tall map
				// samples rows at y 50, 150 and so on.
				colors[(column << 3) + row + 1] = palette.getPixel(x, row * cellHeight + halfCell);
			}
		}
	}

	private void setupLayoutListener() {
		LayeredButton.addLayoutListener(this, new PaletteLayoutListener(this));
	}

	public PaletteView(Context context) {	
		super(context);		
		setupLayoutListener();
	}

	public PaletteView(Context context, AttributeSet attrs) {
		super(context, attrs);		
		setupLayoutListener();
	}

	public PaletteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupLayoutListener();
	}

	public final void setColorListener(ColorPickListener listener) {
		this.listener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch( event.getAction() ) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			pickColor(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			pickColor(x, y);
			break;
		case MotionEvent.ACTION_UP:
			pressed = false;
			break;
		default:
			break;
		}
		return true;
	}
	private void pickColor(float x, float y) {
		if( pressed ) {
			int xx = (int)(bitmapScale * x);
			int yy = (int)(bitmapScale * y);
			if( xx >= 0 && yy >= 0 && xx < palette.getWidth() && yy < palette.getHeight()  ) {
				int color = palette.getPixel(xx, yy);
				// lastColor changes only when a listener receives the color, and it keeps a drag
				// within one cell from reporting again.
				if (color  != lastColor && color != 13948371) {
					if (listener != null) {
						int n = 0;
						while( n < colors.length && colors[n] != color ) {
							n++;
						}
						// The index is the position in colors, or -1 when the pixel matches none
						// of the entries.
						listener.onColorPicked(color, (n < colors.length) ? n : -1);
						lastColor = color;
					}
				}
			}
		}
	}
} 
//public class PaletteView extends ImageView
