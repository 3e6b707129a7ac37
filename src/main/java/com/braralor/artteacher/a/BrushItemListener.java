/*
 * Menu tap handler that switches ModeMenu to MODE_BRUSH without recording a statistic.
 */
package com.braralor.artteacher.a;

import com.braralor.artteacher.view.OnTapListener;

final class BrushItemListener extends OnTapListener {
    private ModeMenu menu;

    BrushItemListener(ModeMenu modeMenu) {
        menu = modeMenu;
    }

    @Override
    public final void onTap() {
        menu.selectMode(ModeMenu.MODE_BRUSH);
    }
}
