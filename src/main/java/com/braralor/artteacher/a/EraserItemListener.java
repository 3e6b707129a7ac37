/*
 * Menu tap handler that switches ModeMenu to MODE_ERASE without recording a statistic.
 */
package com.braralor.artteacher.a;

import com.braralor.artteacher.view.OnTapListener;

final class EraserItemListener  extends OnTapListener {
    private ModeMenu menu;

    EraserItemListener(ModeMenu modeMenu) {
        menu = modeMenu;
    }

    @Override
    public final void onTap() {
        menu.selectMode(ModeMenu.MODE_ERASE);
    }
}
