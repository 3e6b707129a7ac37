/*
 * The serializable form of one path command. Which coordinates matter depends on type, and the
 * rest stay 0. DrawingStoreModel.scaleTo transforms all six coordinates whatever the type.
 */
package com.wellanor.model;

import java.io.Serializable;

/**
 * One path command: type 0 move to (x1, y1), 1 line to (x1, y1), 2 quadratic through (x1, y1) to
 * (x2, y2), 3 cubic through (x1, y1) and (x2, y2) to (x3, y3), 4 close. onErasePath marks a
 * helper line that the eraser removes at the end of the tutorial.
 */
public final class PathSegmentModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type = 0;
    public float x1 = 0;
    public float y1 = 0;
    public float x2 = 0;
    public float y2 = 0;
    public float x3 = 0;
    public float y3 = 0;
    public boolean onErasePath = false;
}
