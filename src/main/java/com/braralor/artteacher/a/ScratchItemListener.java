/*
 * Menu tap handler that records a scratch-use statistic through StatTracker, then switches
 * ModeMenu to MODE_SCRATCH.
 */
package com.braralor.artteacher.a;

import com.braralor.artteacher.util.stat.StatTracker;
import com.braralor.artteacher.view.OnTapListener;

final class ScratchItemListener  extends OnTapListener {
    private ModeMenu menu;

    ScratchItemListener(ModeMenu modeMenu) {
        menu = modeMenu;
    }

    @Override
    public final void onTap() {
        StatTracker.trackScratchUse();
        menu.selectMode(ModeMenu.MODE_SCRATCH);
    }
}
