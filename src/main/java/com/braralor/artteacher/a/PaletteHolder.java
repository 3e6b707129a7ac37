/*
 * Thin wrapper over a PaletteView; addListener hands the listener to the view's setColorListener.
 */
package com.braralor.artteacher.a;

import com.braralor.artteacher.view.ColorPickListener;
import com.braralor.artteacher.view.PaletteView;

public final class PaletteHolder {
    private PaletteView paletteView = null;

    public PaletteHolder(PaletteView view) {
        paletteView = view;
    }

    public final void addListener(ColorPickListener listener) {
        paletteView.setColorListener(listener);
    }
}
