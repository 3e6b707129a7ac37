package com.wellanor.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A picture's drawing template: its steps (one of them may be the contour layer) in the
 * coordinates of the picture's own PNG, which is width x height.
 */
public final class DrawingStoreModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<DrawingStepModel> drawingSteps = new ArrayList<DrawingStepModel>();
    public int width = 0;
    public int height = 0;

    public static DrawingStoreModel loadDrawing(ObjectInputStream input) throws IOException, ClassNotFoundException {
        return (DrawingStoreModel) input.readObject();
    }

    /**
     * Fits the drawing into width x height keeping its aspect ratio, centred, and moves every
     * segment point there. cellsXY gets the drawn picture's left/top offset and shiftXY its drawn
     * width/height; the model's own width and height stay unchanged.
     */
    public final void scaleTo(int width, int height, int[] cellsXY, int[] shiftXY) {
        float scale = Math.min(width / (float) this.width, height / (float) this.height);
        shiftXY[0] = Math.round(this.width * scale);
        shiftXY[1] = Math.round(this.height * scale);
        cellsXY[0] = (width - shiftXY[0]) / 2;
        cellsXY[1] = (height - shiftXY[1]) / 2;
        for (DrawingStepModel step : drawingSteps) {
            for (DrawingItemModel item : step.drawingItems) {
                for (PathSegmentModel s : item.segments) {
                    s.x1 = cellsXY[0] + s.x1 * scale;
                    s.y1 = cellsXY[1] + s.y1 * scale;
                    s.x2 = cellsXY[0] + s.x2 * scale;
                    s.y2 = cellsXY[1] + s.y2 * scale;
                    s.x3 = cellsXY[0] + s.x3 * scale;
                    s.y3 = cellsXY[1] + s.y3 * scale;
                }
            }
        }
    }
}
