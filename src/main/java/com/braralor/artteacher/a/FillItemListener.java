/*
 * Menu tap handler that records a fill-use statistic through StatTracker, then switches ModeMenu
 * to MODE_FILL.
 */
package com.braralor.artteacher.a;

import com.braralor.artteacher.util.stat.StatTracker;
import com.braralor.artteacher.view.OnTapListener;

final class FillItemListener extends  OnTapListener {
    private ModeMenu menu;

    FillItemListener(ModeMenu modeMenu) {
        menu = modeMenu;
    }

    @Override
    public final void onTap() {
        StatTracker.trackFillUse();
        menu.selectMode(ModeMenu.MODE_FILL);
    }
}
