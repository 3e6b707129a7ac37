/*
 * A serializable list of the strokes in one step, read as part of a DrawingStoreModel.
 */
package com.wellanor.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One tutorial step, or with isCounturLayer the picture's outlines.
 */
public final class DrawingStepModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean isCounturLayer = false;
    public ArrayList<DrawingItemModel> drawingItems = new ArrayList<DrawingItemModel>();
}
