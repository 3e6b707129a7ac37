/*
 * Hands out the points of the current layer's next path as they are, without filtering hidden
 * points or moving to another step.
 */
package com.braralor.artteacher.imgtools;

import com.braralor.artteacher.imgproc.PathSource;
import com.wellanor.StrokePath;

import java.util.ArrayList;

/**
 * extracts points from the next path of the current layer
 */
final class CurrentPathPointSource extends PathSource {

    private TeachPenTool teacher = null;

    CurrentPathPointSource(TeachPenTool teacher) {

        super();

        this.teacher = teacher;
    }

    @Override
    public final ArrayList getPoints() {

        StrokePath path = null;

        try {
            path = this.teacher.getCurrentLayer().nextPath();
        } catch (CurrentStepNotDefinedException e) {
            // An undefined step runs onInit and leaves path null, so the caller gets null, as when
            // no path is left.
            TeachPenTool.onInit();
        }

        return (path != null) ? path.points : null;
    }
}
