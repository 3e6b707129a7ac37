/*
 * Forwards the end of a view animation to DrawPictureActivity.tryStartAnimation and ignores the
 * start and repeat events; the activity is fixed when the listener is built.
 */
package com.braralor.artteacher;

import android.view.animation.Animation;

/**
 * When the teaching view's appearance animation ends, tries to start the mode transition. The
 * image loader tries too; the later of the two starts it.
 */
final class AnimationEndListener implements Animation.AnimationListener {
    private DrawPictureActivity activity = null;

    AnimationEndListener(DrawPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Runs on every end event, whether before or after the image loader's own call;
        // tryStartAnimation decides which call starts the transition.
        activity.tryStartAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
