/*
 * A serializable record of one stroke: its type, color, thickness and fill, plus its path segments
 * in order. serialVersionUID is fixed so saved data still reads after the class is recompiled.
 */
package com.wellanor.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One stroke of a step. Type 1 marks the eraser's path; a fillColor other than 0 fills an outline.
 */
public final class DrawingItemModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type = 0;
    public int color = 0;
    public int thickness = 0;
    public int fillColor = 0;
    public ArrayList<PathSegmentModel> segments = new ArrayList<PathSegmentModel>();
}
