package com.braralor.artteacher.imgtools;

import com.braralor.artteacher.imgproc.PathSource;
import com.wellanor.PathPoint;
import com.wellanor.StrokePath;

import java.util.ArrayList;

/**
 * extracts points from the next paths to buffer list
 * until a path with visible points is found
 * note: adds only visible points (hidden == false)
 */
final class BufferedPointSource extends PathSource {

    private TeachPenTool teacher = null;

    BufferedPointSource(TeachPenTool teacher) {

        super();

        this.teacher = teacher;
    }

    /**
     * Refills the tool's shared point buffer with visible points, skipping paths whose points are
     * all hidden, until a path gives at least one point or no paths are left.
     */
    @Override
    public final ArrayList getPoints() {

        // The buffer is also the return value, so old points must go first; null is returned when no
        // visible point was found.
        this.teacher.pointBuffer.clear();

        StrokePath path = null;

        do {

            try {
                path = this.teacher.getCurrentLayer().nextPath();
            } catch (CurrentStepNotDefinedException e) {
                TeachPenTool.onInit();
            }

            if (path != null) {

                for (PathPoint pt : path.points) {

                    // select visible points only
                    if (!pt.hidden) {
                        this.teacher.pointBuffer.add(pt);
                    }
                }

            }

        } while ((path != null) && (this.teacher.pointBuffer.size() == 0));


        return (this.teacher.pointBuffer.size() > 0) ? this.teacher.pointBuffer : null;
    }
}
