/*
 * Image view that hosts a vertical stack of LayeredButtons and draws them in place of any image. A
 * layout listener registered at construction places the items once the view is sized, and after
 * that addItem places them at once. A finger lift goes to the first button containing it,
 * changeColor reaches every button, and selectItem highlights only the chosen button.
 */
package com.braralor.artteacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MenuView extends ImageView {
	boolean laidOut = false;
	private java.util.ArrayList<LayeredButton> items = new java.util.ArrayList<LayeredButton>();

	// called once the view has its size: place the items and allow later additions to lay out immediately
	static void onLayoutDone(MenuView view) {
		view.layoutItems();
		view.invalidate();
		view.laidOut = true;
	}

	private void setupLayoutListener() {
		LayeredButton.addLayoutListener(this, new MenuLayoutListener(this));
	}

	public MenuView(Context context) {
		super(context);
		setupLayoutListener();
	}

	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupLayoutListener();
	}

	public MenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupLayoutListener();
	}

	public final void addItem(LayeredButton item) {
		items.add(item);
		if( laidOut ) {
			layoutItems();			
			invalidate();			
		}		
	}

	/**
	 * super.onDraw is not called, so only the buttons are painted.
	 */
	protected void onDraw(Canvas canvas) {
		for( int i=0, n=items.size(); i < n; i++ ) {
			items.get(i).draw(canvas);
		}
	}

	final synchronized void layoutItems() {
		if (items.size() != 0)
		{
			int space = 10;
			int height = getHeight();
			int width = getWidth();
			height -= space*2;
			// Rows share the height less 10 pixels at top and bottom: a 420-pixel view with 4
			// items gets delta 100 and buttons at y 10, 110, 210 and 310.
			int delta = height / items.size();
			int y = space;
			for( int i=0, n=items.size(); i < n; i++ ) {
				items.get(i).layout(0, y, width - 1);
				y += delta;
			}
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		int x = (int)event.getX();
		int y = (int)event.getY();
		switch( event.getAction() ) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			int i;
			int n;
			// The search stops at the first hit, and contains has already fired that button's
			// listener, so only one listener runs per lift.
			for( i=0, n=items.size(); i < n &&
			!items.get(i).contains(x, y); i++ );

			if( i < n ) {
				invalidate();
			}
			break;
		default:
			break;
		}
		return true;
	}
	public final void changeColor(int color) {
		for( int i=0, n=items.size(); i < n; i++ ) {
			items.get(i).changeColor(color);
		}
		invalidate();
	}
	public final void selectItem(LayeredButton item) {
		for( java.util.Iterator<LayeredButton> it = items.iterator(); it.hasNext(); ) {
			LayeredButton i = it.next();
			if( i != item ) {
				i.setHighlighted(false);
			}
		}
		item.setHighlighted(true);
		invalidate();
	}
} //public class MenuView extends ImageView
