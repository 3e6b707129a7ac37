/*
 * Subclasses supply the single callback; the class holds no state.
 */
package com.braralor.artteacher.view;

/**
 * Receives the color picked on a PaletteView and its index in PaletteView.colors (-1 when none).
 */
public abstract class ColorPickListener {
	public abstract void onColorPicked(int color, int index);
}
