/*
 * Menu tap handler that switches ModeMenu to MODE_RESIZE without recording a statistic.
 */
package com.braralor.artteacher.a;

import com.braralor.artteacher.view.OnTapListener;

final class ResizeItemListener  extends OnTapListener {
    private ModeMenu menu;

    ResizeItemListener(ModeMenu modeMenu) {
        menu = modeMenu;
    }

    @Override
    public final void onTap() {
        menu.selectMode(ModeMenu.MODE_RESIZE);
    }
}
