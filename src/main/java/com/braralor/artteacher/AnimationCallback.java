/*
 * Swaps the teaching image for the palette and the mode menu when the drawing tutorial hands over.
 * TutorialCallback calls onStart once for each tutorial hand-off. It calls onPause and onResume
 * only while the tutorial flag is set, and they hide and show the image view around each tutorial
 * step.
 */
package com.braralor.artteacher;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.braralor.artteacher.a.DrawingStateListener;
import com.braralor.artteacher.a.ModeMenu;
import com.braralor.artteacher.util.testlab.TestLabDetector;
import com.braralor.artteacher.view.MenuView;
import com.braralor.artteacher.view.PaletteView;

final class AnimationCallback extends DrawingStateListener {
    private DrawPictureActivity activity = null;
    private ImageView imageView = null;
    private PaletteView paletteView = null;
    private Animation animation = null;
    private MenuView menuView = null;

    AnimationCallback(DrawPictureActivity activity, ImageView imageView, PaletteView paletteView, Animation animation, MenuView menuView) {
        this.activity = activity;
        this.imageView = imageView;
        this.paletteView = paletteView;
        this.animation = animation;
        this.menuView = menuView;
    }

    @Override
    public final void onStart() {
        activity.resetTeachingViewLayout();

        // When TestLabDetector reports a test lab run, the image view keeps its visibility, both
        // here and in onPause.
        if (!TestLabDetector.isTestLab()) {
            imageView.setVisibility(View.INVISIBLE);
        }

        // The palette and the menu run the same Animation instance.
        paletteView.setVisibility(View.VISIBLE);
        paletteView.startAnimation(animation);

        menuView.setVisibility(View.VISIBLE);
        menuView.startAnimation(animation);

        // The flag is set before the mode switch, so it holds even if selectMode throws.
        activity.setTransitionStarted(true);

        try {
            activity.menuController.selectMode(ModeMenu.MODE_SCRATCH);
        } catch (Exception e) {
            // A failed mode switch is ignored.
        }
    }

    @Override
    public final void onPause() {
        if (!TestLabDetector.isTestLab()) {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onResume() {
        imageView.setVisibility(View.VISIBLE);
    }
}
