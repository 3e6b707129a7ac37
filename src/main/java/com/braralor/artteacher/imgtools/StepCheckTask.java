package com.braralor.artteacher.imgtools;

import com.braralor.artteacher.util.display.ScreenInfo;

/**
 * checks the drawn stroke against the current layer
 * or finishes teaching, depending on the tool state
 */
final class StepCheckTask implements Runnable {

    private TeachPenTool controller = null;

    /**
     * Constructor
     * @param controller pen tool
     */
    StepCheckTask(TeachPenTool controller) {
        super();

        this.controller = controller;
    }

    /**
     * States 2 and 3 end teaching; any other state compares the drawn stroke with the current
     * layer, passing screen density and 0.08.
     */
    @Override
    public final void run() {

        if (this.controller.state != 2
            && this.controller.state != 3) {

            try {

                // compare the drawn stroke with the current layer

                if (this.controller.getCurrentLayer().updateCompletion(ScreenInfo.getDensity(), 0.08f)) {

                    // checked ok
                    // print correct stroke and continue

                    this.controller.replayStrokes();
                    // A match replays the strokes and begins teaching again; a mismatch shows the
                    // finger guide.
                    this.controller.beginTeaching();

                } else {

                    // wrong step

                    TeachPenTool.showFingerGuide(this.controller);
                }

            } catch (CurrentStepNotDefinedException e) {
                TeachPenTool.onInit();
            }

        } else {

            this.controller.finishTeaching();
        }
    }
}
