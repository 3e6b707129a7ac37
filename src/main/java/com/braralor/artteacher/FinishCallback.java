/*
 * Action that BackClickListener hands to drawPresenter.share; onAction finishes that listener's
 * DrawPictureActivity.
 */
package com.braralor.artteacher;

import com.braralor.artteacher.util.share.ShareAction;

final class FinishCallback extends ShareAction {
    private BackClickListener clickListener;

    FinishCallback(BackClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onAction() {
        this.clickListener.activity.finish();
    }
}
