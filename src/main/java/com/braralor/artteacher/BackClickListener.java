/*
 * Back-button handler for DrawPictureActivity. When the activity is fully unlocked or in use mode
 * 1, it calls drawPresenter.share with a FinishCallback that finishes the activity; otherwise it
 * finishes at once.
 */
package com.braralor.artteacher;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final DrawPictureActivity activity;

    BackClickListener(DrawPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.fullyUnlocked || this.activity.useMode == 1) {
            this.activity.drawPresenter.share(this.activity, "", new FinishCallback(this));
        } else {
            this.activity.finish();
        }
    }
}
