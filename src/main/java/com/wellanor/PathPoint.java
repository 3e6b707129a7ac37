/*
 * A node in a doubly linked list of points. The constructor links itself after previous and works
 * out segmentLength and distance from it, so points must be created in path order. color and
 * drawnColor start equal; width, hidden and owner come from the arguments.
 */
package com.wellanor;

/**
 * One sampled point of a StrokePath, linked after the point before it. distance is the running
 * length along the path up to this point.
 */
public final class PathPoint {
    public float x;
    public float y;
    /** Segment type that produced the point; 0 starts a subpath. */
    public short type;
    public PathPoint previous;
    public PathPoint next = null;
    public int color;
    /** The colour the user traced the point with; starts as the template colour. */
    public int drawnColor;
    public int width;
    /** Distance from the previous point. */
    public float segmentLength = 0f;
    public float distance = 0f;
    /** True for a point on an erase path, which the finished drawing does not show. */
    public boolean hidden;
    public StrokePath owner;
    public boolean used = false;

    public PathPoint(float x, float y, short type, PathPoint previous, int color, int thickness, double t, boolean onErasePath, StrokePath owner) {
        this.x = x;
        this.y = y;
        this.type = type;
        this.previous = previous;
        this.color = color;
        this.drawnColor = color;
        this.width = thickness;
        this.hidden = onErasePath;
        this.owner = owner;
        // A first point, whose previous is null, keeps segmentLength and distance at 0.
        if (previous != null) {
            // Overwrites any earlier next of previous, so building two points from the same
            // previous drops the first link.
            previous.next = this;
            // Example: with previous at (0,0) and distance 5, a point at (3,4) gets segmentLength
            // 5 and distance 10.
            segmentLength = (float) Math.sqrt((x - previous.x) * (x - previous.x) + (y - previous.y) * (y - previous.y));
            distance = previous.distance + segmentLength;
        }
    }
}
