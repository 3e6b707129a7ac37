/*
 * Menu tap handler that records a pencil-use statistic through StatTracker, then switches ModeMenu
 * to MODE_PENCIL.
 */
package com.braralor.artteacher.a;

import com.braralor.artteacher.util.stat.StatTracker;
import com.braralor.artteacher.view.OnTapListener;

final class PencilItemListener extends OnTapListener {
    private ModeMenu menu;

    PencilItemListener(ModeMenu modeMenu) {
        menu = modeMenu;
    }

    @Override
    public final void onTap() {
        StatTracker.trackPencilUse();
        menu.selectMode(ModeMenu.MODE_PENCIL);
    }
}
