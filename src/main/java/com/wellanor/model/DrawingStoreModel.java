/*
 * The serialized root of a drawing. loadDrawing reads it back from an object stream. scaleTo then
 * maps every segment coordinate of every step and item from picture pixels into a target area, in
 * place.
 */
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
        // Throws ClassCastException if the first object in the stream is not a DrawingStoreModel.
        return (DrawingStoreModel) input.readObject();
    }

    /**
     * Fits the drawing into width x height keeping its aspect ratio, centred, and moves every
     * segment point there. offset gets the drawn picture's left/top offset and drawnSize its drawn
     * width/height; the model's own width and height stay unchanged.
     */
    public final void scaleTo(int width, int height, int[] offset, int[] drawnSize) {
        // Takes the smaller ratio so the whole picture fits: a 400x200 picture in 800x600 gives
        // min(2, 3) = 2, a drawn size of 800x400 and offsets 0 and 100.
        float scale = Math.min(width / (float) this.width, height / (float) this.height);
        drawnSize[0] = Math.round(this.width * scale);
        drawnSize[1] = Math.round(this.height * scale);
        offset[0] = (width - drawnSize[0]) / 2;
        offset[1] = (height - drawnSize[1]) / 2;
        // Points are moved in place, so a second call scales values that are already scaled.
        for (DrawingStepModel step : drawingSteps) {
            for (DrawingItemModel item : step.drawingItems) {
                for (PathSegmentModel s : item.segments) {
                    s.x1 = offset[0] + s.x1 * scale;
                    s.y1 = offset[1] + s.y1 * scale;
                    s.x2 = offset[0] + s.x2 * scale;
                    s.y2 = offset[1] + s.y2 * scale;
                    s.x3 = offset[0] + s.x3 * scale;
                    s.y3 = offset[1] + s.y3 * scale;
                }
            }
        }
    }
}
