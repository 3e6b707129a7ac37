/*
 * One-shot layout listener that rescales the paint teaching view by how much the observed view
 * changed size in its first layout change.
 */
package com.braralor.artteacher;

import android.view.View;

import com.braralor.artteacher.view.PaintTeachingView;
import com.braralor.malyshariki.R;

final class LayoutRescaler implements View.OnLayoutChangeListener {
    private DrawPictureActivity activity = null;

    LayoutRescaler(DrawPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View paintTeachingView, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        float scaleW = (float) (right - left) / (float) (oldRight - oldLeft);
        float scaleH = (float) (bottom - top) / (float) (oldBottom - oldTop);
        // Takes the smaller of the two ratios; 1000x800 becoming 500x600 gives min(0.5, 0.75) =
        // 0.5.
        float scale = Math.min(scaleW, scaleH);
        ((PaintTeachingView) activity.findViewById(R.id.paintTeachingView2)).setScale(scale);
        // Removing itself here means only the first change is applied.
        paintTeachingView.removeOnLayoutChangeListener(this);
    }
}
