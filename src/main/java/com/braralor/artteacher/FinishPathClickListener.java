package com.braralor.artteacher;

import android.view.View;

/**
 * Handles the button DrawPictureActivity shows only on test-lab devices; it finishes the current
 * tutorial step.
 */
final class FinishPathClickListener implements View.OnClickListener {
    private DrawPictureActivity activity;

    FinishPathClickListener(DrawPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.drawPresenter.finishCurrentStep();
    }
}
