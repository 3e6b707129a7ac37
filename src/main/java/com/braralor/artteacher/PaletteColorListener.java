/*
 * Handles a palette pick in a fixed order: it records the pick for statistics, passes the color
 * and index to the draw presenter and then to the menu controller, and finally may switch the tool
 * mode back.
 */
package com.braralor.artteacher;

import com.braralor.artteacher.a.ModeMenu;
import com.braralor.artteacher.util.stat.StatTracker;
import com.braralor.artteacher.view.ColorPickListener;

final class PaletteColorListener extends ColorPickListener {
    private DrawPictureActivity activity = null;

    PaletteColorListener(DrawPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onColorPicked(int color, int index) {
        // index is -1 when the color is not one of PaletteView.colors, and it is tracked
        // unchanged.
        StatTracker.trackColorSelect(index);
        activity.drawPresenter.setPaletteColor(color, index);
        activity.menuController.onPaletteChanged(color, index);
        // After a color pick in scratch, erase or resize mode, the menu returns to the last
        // pencil, fill or brush mode, if one was chosen.
        if (activity.drawPresenter.currentToolMode() == ModeMenu.MODE_SCRATCH
            || activity.drawPresenter.currentToolMode() == ModeMenu.MODE_ERASE
            || activity.drawPresenter.currentToolMode() == ModeMenu.MODE_RESIZE) {
            activity.menuController.reselectMode();
        }
    }
}
