package com.braralor.artteacher.imgtools;

import com.braralor.artteacher.imgproc.PathSource;
import com.wellanor.StrokePath;

import java.util.ArrayList;

/**
 * extracts points from the pending path, moving on to the next steps
 * while the current one has none
 */
final class NextPathPointSource extends PathSource {

    private TeachPenTool teacher = null;

    NextPathPointSource(TeachPenTool teacher) {

        super();

        this.teacher = teacher;
    }

    /**
     * Returns the pending path of the current step, moving stepIndex on past steps that have none;
     * when none is found, stepIndex stays at the last step.
     */
    @Override
    public final ArrayList getPoints() {

        StrokePath path = null;

        try {

            path = this.teacher.getCurrentLayer().nextLayerPath();

            // The +1 check keeps stepIndex inside the steps after the increment.
            while ((this.teacher.stepIndex + 1) < this.teacher.document.steps.size()
                && path == null) {

                // try next layer
                ++this.teacher.stepIndex;
                path = this.teacher.getCurrentLayer().nextLayerPath();
            }

        } catch (CurrentStepNotDefinedException e) {
            TeachPenTool.onInit();
        }

        return (path != null) ? path.points : null;
    }
}
