/*
 * A one-shot layout-change listener: on the first layout change of the view it is registered on,
 * it puts the teaching view back to scale 1 and unregisters itself.
 */
package com.braralor.artteacher;

import android.view.View;

import com.braralor.artteacher.view.PaintTeachingView;
import com.braralor.malyshariki.R;

final class LayoutRestoreListener implements View.OnLayoutChangeListener {
    private DrawPictureActivity activity = null;

    LayoutRestoreListener(DrawPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View paintTeachingView, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Returns the view to its base scale, undoing LayoutRescaler's enlargement.
        ((PaintTeachingView) activity.findViewById(R.id.paintTeachingView2)).setScale(1f);
        // Removing itself here makes the reset happen once, so later layout changes keep whatever
        // scale the view has by then.
        paintTeachingView.removeOnLayoutChangeListener(this);
    }
}
