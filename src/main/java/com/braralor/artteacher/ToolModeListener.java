/*
 * Passes each new mode number from the mode menu to the draw presenter's selectTool, so the active
 * drawing tool follows the menu.
 */
package com.braralor.artteacher;

import com.braralor.artteacher.a.ModeChangeListener;

final class ToolModeListener extends ModeChangeListener {
    private DrawPictureActivity activity = null;

    ToolModeListener(DrawPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onModeChanged(int newMode) {
        // Errors from selectTool are only printed. The menu item has already been selected by
        // then.
        try {
            activity.drawPresenter.selectTool(newMode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
