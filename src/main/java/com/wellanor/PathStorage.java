/*
 * Holds the single loaded drawing and turns it into per-step point indexes and contour outlines at
 * a target size. load reads the model from a stream and, when an instance already exists, empties
 * its steps and outlines before reusing it. scaleTo has to follow, since it scales the model and
 * builds one PathStepIndex per ordinary step and the OutlinePath lists for a contour step.
 * snapRadius is static, so one value applies to every index search.
 */
package com.wellanor;

import com.wellanor.model.DrawingItemModel;
import com.wellanor.model.DrawingStepModel;
import com.wellanor.model.DrawingStoreModel;
import com.wellanor.model.PathSegmentModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class PathStorage {

    /**
     * Shared across loads: after the first call, load returns this same object every time.
     */
    private static PathStorage instance;

    public ArrayList<PathStepIndex> steps = new ArrayList<PathStepIndex>();
    public String key = "";
    public int drawnHeight = 0;
    public int drawnWidth = 0;
    public int height = 0;
    public int width = 0;
    /**
     * Read by PathStepIndex on every search, so a change also applies to indexes already built.
     */
    public static int snapRadius = 35;

    private DrawingStoreModel model;
    private int targetHeight = 0;
    private int targetWidth = 0;
    public int offsetX = 0;
    public int offsetY = 0;

    private ArrayList<OutlinePath> outlines = null;
    private ArrayList<OutlinePath> reversedOutlines = null;

    private PathStorage(){}

    public static void setSnapRadius(int radius) {
        snapRadius = radius;
    }

    /**
     * The model is read before anything is cleared, so an exception from the stream leaves the
     * previous content in place.
     */
    public static synchronized PathStorage load(ObjectInputStream input, String key) throws IOException, ClassNotFoundException
    {
        DrawingStoreModel model = DrawingStoreModel.loadDrawing(input);

        if (instance == null) {
            instance = new PathStorage();
        } else {
            Iterator<PathStepIndex> iterator1 = instance.steps.iterator();

            while (iterator1.hasNext()) {

                PathStepIndex step = iterator1.next();

                // Empties every stroke's point list, then each old step's stroke list, before the
                // steps list itself is cleared.
                Iterator<StrokePath> iterator2 = step.paths.iterator();

                while (iterator2.hasNext()) {
                    StrokePath path = iterator2.next();
                    path.points.clear();
                }
                step.paths.clear();
            }

            if (instance.outlines != null) instance.outlines.clear();
            instance.outlines = null;

            if (instance.reversedOutlines != null) instance.reversedOutlines.clear();
            instance.reversedOutlines = null;

            // drawnWidth and drawnHeight are not reset here; they keep their old values until the
            // next scaleTo.
            instance.key = "";
            instance.width = 0;
            instance.height = 0;
            instance.offsetX = 0;
            instance.offsetY = 0;
            instance.steps.clear();
        }
        instance.model = model;
        instance.key = key;

        return instance;
    }

    /**
     * Requires a prior load because it reads the model. offset and drawnSize are filled by
     * model.scaleTo. Each call appends new step indexes without clearing steps, and a later
     * contour layer replaces the earlier outline lists.
     */
    public final void scaleTo(int width, int height, int[] offset, int[] drawnSize) {
        targetHeight = height;
        targetWidth = width;

        // The model rescales itself; the index grids below use the requested width and height,
        // while this.width and this.height take the model's values.
        model.scaleTo(width, height, offset, drawnSize);
        this.width = model.width;
        this.height = model.height;
        offsetX = offset[0];
        offsetY = offset[1];
        drawnWidth = drawnSize[0];
        drawnHeight = drawnSize[1];

        Iterator<DrawingStepModel> iterator = model.drawingSteps.iterator();
        while (iterator.hasNext()) {

            DrawingStepModel modelStep = iterator.next();

            // Ordinary steps become indexes in model order; a contour step instead rebuilds both
            // outline lists.
            if (!modelStep.isCounturLayer) {

               PathStepIndex step = new PathStepIndex(modelStep, width, height);
               steps.add(step);

            } else {

                outlines = new ArrayList<OutlinePath>();
                reversedOutlines = new ArrayList<OutlinePath>();

                Iterator<DrawingItemModel> iterator3 = modelStep.drawingItems.iterator();
                while (iterator3.hasNext()) {
                    DrawingItemModel itemModel = iterator3.next();

                    // Each contour item becomes one outline carrying its fill colour; the reversed
                    // list holds the same objects and is flipped once the step is done.
                    OutlinePath outlinePath = new OutlinePath();
                    outlinePath.fillColor = itemModel.fillColor;

                    outlines.add(outlinePath);
                    reversedOutlines.add(outlinePath);

                    Iterator<PathSegmentModel> iterator4 = itemModel.segments.iterator();

                    while (iterator4.hasNext()) {
                        PathSegmentModel segmentModel = iterator4.next();
                        // Code 0 starts a subpath and records it as both current and start
                        // position; 1 to 3 add line, quadratic and cubic pieces and move the
                        // current position to their last point; 4 closes and returns it to the
                        // subpath start. Other codes add nothing.
                        switch (segmentModel.type) {
                            case 0:
                                outlinePath.moveTo(segmentModel.x1, segmentModel.y1);
                                outlinePath.currentX = segmentModel.x1;
                                outlinePath.startX = segmentModel.x1;
                                outlinePath.currentY = segmentModel.y1;
                                outlinePath.startY = segmentModel.y1;
                                break;
                            case 1:
                                outlinePath.lineTo(segmentModel.x1, segmentModel.y1);
                                outlinePath.currentX = segmentModel.x1;
                                outlinePath.currentY = segmentModel.y1;
                                break;
                            case 2:
                                outlinePath.quadTo(segmentModel.x1, segmentModel.y1, segmentModel.x2, segmentModel.y2);
                                outlinePath.currentX = segmentModel.x2;
                                outlinePath.currentY = segmentModel.y2;
                                break;
                            case 3:
                                outlinePath.cubicTo(segmentModel.x1, segmentModel.y1, segmentModel.x2, segmentModel.y2, segmentModel.x3, segmentModel.y3);
                                outlinePath.currentX = segmentModel.x3;
                                outlinePath.currentY = segmentModel.y3;
                                break;
                            case 4:
                                outlinePath.close();

                                outlinePath.currentX = outlinePath.startX;
                                outlinePath.currentY = outlinePath.startY;
                                break;
                        }
                    }
                }
                Collections.reverse(reversedOutlines);
            }
        }
    }

    public final ArrayList<OutlinePath> getOutlines() {
        return outlines;
    }

    public final ArrayList<OutlinePath> getReversedOutlines() { return reversedOutlines; }
}
