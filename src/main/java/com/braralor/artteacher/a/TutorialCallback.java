/*
 * Relays the teaching pen's tutorial events to DrawingController's state listener. onStart hands
 * over once per startTutorial call: it sets the pen to palette index 4, attaches the tool panel
 * and notifies the listener. onFinish and onReset pause and resume the listener only between
 * startTutorial and that hand-off.
 */
package com.braralor.artteacher.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.braralor.artteacher.imgtools.ToolListener;
import com.braralor.artteacher.view.PaletteView;
import com.braralor.artteacher.view.SelectorView;
import com.braralor.malyshariki.R;

final class TutorialCallback extends ToolListener {
    private DrawingController controller = null;
    private boolean showTutorial = false;

    TutorialCallback(DrawingController presenter, boolean showTutorial) {
        controller = presenter;
        this.showTutorial = showTutorial;
    }

    @Override
    public final void onStart() {
        if (controller.stateListener != null && controller.tutorialActive) {
            // The flag is cleared before stateListener.onStart, so the hand-off runs once and
            // later onFinish and onReset calls no longer reach the listener.
            controller.tutorialActive = false;
            controller.penTool.setPaletteColor(PaletteView.colors[4], 4);
            controller.penTool.setToolPanel(controller.hostActivity.findViewById(R.id.selectBrushView1));
            controller.stateListener.onStart();
        }
        if (showTutorial) {
            // The tutorial is shown only once
            SharedPreferences.Editor editor = controller.hostActivity.getPreferences(Context.MODE_PRIVATE).edit();
            editor.putBoolean("ShowTutorial", false);
            editor.apply();
        }
    }

    @Override
    public final void onFinish() {
        // The paint view is reset on every finish, whether or not the tutorial is active.
        controller.paintView.reset();
        if (controller.stateListener != null && controller.tutorialActive) {
            controller.stateListener.onPause();
        }
    }

    @Override
    public final void onReset() {
        if (controller.stateListener != null && controller.tutorialActive) {
            controller.stateListener.onResume();
        }
    }
}
