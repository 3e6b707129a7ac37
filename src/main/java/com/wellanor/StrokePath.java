/*
 * Converts one drawing item's segment list into a chain of closely spaced PathPoints, each built
 * with a link to the point before it. Lines are split into fixed steps of about 2.5, while
 * quadratic and cubic curves are sampled adaptively by Bernstein-basis evaluation. Every point
 * created is also counted in its x column of the caller's pointStats array, which PathStepIndex
 * turns into column offsets. totalLength comes from the last point's distance, and distanceBetween
 * uses the points' distance values to measure along the stroke, going round the shorter way on
 * closed strokes.
 */
package com.wellanor;

import com.wellanor.model.DrawingItemModel;
import com.wellanor.model.PathSegmentModel;

import java.util.ArrayList;

public final class StrokePath {

    private int color;
    private boolean closed = false;

    /**
     * Largest gap allowed between consecutive curve samples; lines longer than this are
     * subdivided.
     */
    private float minSegmentLength = 4.7f;
    /**
     * Spacing for line subdivision and the target gap when curve sampling rescales its step.
     */
    private float stepSize = 2.5f;
    /**
     * Smallest gap accepted between curve samples before t reaches 1, and the numerator of the
     * first curve step.
     */
    private float smoothing = 0.13f;

    public int thickness;
    public boolean complete = false;
    public ArrayList<PathPoint> points = new ArrayList<PathPoint>();
    public float totalLength = 0f;
    /**
     * Point that began the current subpath, which a close segment draws back to.
     */
    private PathPoint startPoint = null;
    /**
     * Tail of the chain; each new point is linked after it, and the samplers start from its
     * coordinates.
     */
    private PathPoint lastPoint = null;

    /**
     * pointStats may be null, in which case points are generated but not counted. Segment codes
     * are 0 move, 1 line, 2 quadratic, 3 cubic and 4 close; other codes are ignored.
     */
    public StrokePath(DrawingItemModel itemModel, int[] pointStats)
    {
        // Sets the top eight bits, the alpha byte in ARGB packing, whatever the item supplies
        // there.
        color = 0xFF000000 | itemModel.color;
        thickness = itemModel.thickness;

        for (PathSegmentModel segment : itemModel.segments)
        {
            switch (segment.type)
            {
                case 0:
                    float MoveTo_x = segment.x1;
                    float MoveTo_y = segment.y1;
                    boolean MoveTo_onErasePath = segment.onErasePath;
                    // A move starts a new subpath at coordinates truncated to short, with kind 0
                    // and no predecessor distance added.
                    lastPoint = new PathPoint((short)MoveTo_x, (short)MoveTo_y, (short) 0, lastPoint, color, thickness, 0, MoveTo_onErasePath, this);
                    points.add(lastPoint);
                    countPoint(pointStats, (int)(short)lastPoint.x);
                    startPoint = lastPoint;
                    break;
                case 1:
                    float LineTo_x = segment.x1;
                    float LineTo_y = segment.y1;
                    boolean LineTo_onErasePath = segment.onErasePath;
                    addLine(LineTo_x, LineTo_y, LineTo_onErasePath, pointStats);
                    break;
                case 2:
                    float QuadTo_x1 = segment.x1;
                    float QuadTo_y1 = segment.y1;
                    float QuadTo_x2 = segment.x2;
                    float QuadTo_y2 = segment.y2;
                    boolean QuadTo_onErasePath = segment.onErasePath;
                    addQuad(QuadTo_x1, QuadTo_y1, QuadTo_x2, QuadTo_y2, QuadTo_onErasePath, pointStats);
                    break;
                case 3:
                    float CubicTo_x1 = segment.x1;
                    float CubicTo_y1 = segment.y1;
                    float CubicTo_x2 = segment.x2;
                    float CubicTo_y2 = segment.y2;
                    float CubicTo_x3 = segment.x3;
                    float CubicTo_y3 = segment.y3;
                    boolean CubicTo_onErasePath = segment.onErasePath;
                    addCubic(CubicTo_x1, CubicTo_y1, CubicTo_x2, CubicTo_y2, CubicTo_x3, CubicTo_y3, CubicTo_onErasePath, pointStats);
                    break;
                case 4:
                    closed = true;
                    boolean Close_onErasePath = segment.onErasePath;
                    if (startPoint != null && lastPoint != null) {
                        // Drawing back to the subpath start leaves lastPoint on the start's
                        // coordinates; the links below then join start and closing point and set
                        // the start's segmentLength to the gap between them.
                        addLine(startPoint.x, startPoint.y, Close_onErasePath, pointStats);
                        // link the start point to the closing point
                        startPoint.next = lastPoint;
                        if (startPoint.next != null) {
                            startPoint.next.previous = startPoint;
                            startPoint.segmentLength = (float) Math.sqrt(Math.pow(startPoint.x - startPoint.next.x, 2) + Math.pow(startPoint.y - startPoint.next.y, 2));
                        }
                    }
                    break;
            }
        }
        // An item that produced no points keeps a totalLength of 0.
        if (lastPoint != null) totalLength = lastPoint.distance;
    }

    /**
     * Skips a null array (layer strokes) and any column outside it, so negative or oversized x
     * values are simply not counted.
     */
    private static void countPoint(int[] pointStats, int column) {
        if (pointStats != null && column >= 0 && column < pointStats.length) pointStats[column] += 1;
    }

    /**
     * A line with no current point starts from a point at (0, 0), counted in column 0.
     */
    private void addLine(float x, float y, boolean onErasePath, int[] pointStats) {
        if (lastPoint == null) {
            lastPoint = new PathPoint(0, 0, (short) 0, lastPoint, color, thickness, 0, onErasePath, this);
            points.add(lastPoint);
            if (pointStats != null) pointStats[0] += 1;
        }

        PathPoint nextPoint = lastPoint;

        float length = (float) Math.sqrt((y - lastPoint.y) * (y - lastPoint.y) + (x - lastPoint.x) * (x - lastPoint.x));

        // Lines of 4.7 or less produce only the end point. Longer ones get length / 2.5 + 1
        // intermediate points stepped along the dominant axis, the first sitting on the start
        // position. Example: (0, 0) to (10, 0) has length 10 and 5 steps of 2, giving points at x
        // 0, 2, 4, 6, 8 and then the end at 10.
        if (length > minSegmentLength) {
            int steps = (int)(length / stepSize) + 1;

            // Stepping along the longer axis keeps the slope divisor nonzero, since a length above
            // 4.7 means that axis delta is not 0.
            if (Math.abs(x - lastPoint.x) >= Math.abs(y - lastPoint.y)) {
                //gorizontala
                float stepX = (x - lastPoint.x) / steps;
                float stepY = (y - lastPoint.y) / (x - lastPoint.x);

                float pX = 0;
                for (int i = 0; i < steps; i++) {
                    float pY = stepY * pX;
                    short partX = (short)(lastPoint.x + pX);
                    short partY = (short)(lastPoint.y + pY);
                    nextPoint = new PathPoint(partX, partY, (short) 1, nextPoint, color, thickness, 0, onErasePath, this);
                    points.add(nextPoint);
                    countPoint(pointStats, (int)(lastPoint.x + pX));
                    pX += stepX;
                }
            } else {
                float stepY = (y - lastPoint.y) / steps;
                float stepX = (x - lastPoint.x) / (y - lastPoint.y);

                float pY = 0f;
                for (int i = 0; i < steps; i++) {
                    float pX = stepX * pY;
                    short partX = (short)(lastPoint.x + pX);
                    short partY = (short)(lastPoint.y + pY);
                    nextPoint = new PathPoint(partX, partY, (short) 1, nextPoint, color, thickness, 0, onErasePath, this);
                    points.add(nextPoint);
                    countPoint(pointStats, (int)(lastPoint.x + pX));
                    pY += stepY;
                }
            }
        }
        // The exact end becomes the new tail, linked after the last intermediate point, or after
        // the old tail for a short line.
        lastPoint = new PathPoint((short)x, (short)y, (short) 1, nextPoint, color, thickness, 0, onErasePath, this);
        points.add(lastPoint);
        countPoint(pointStats, (int)(short)lastPoint.x);
    }

    /**
     * Returns Float.MAX_VALUE when either point belongs to another stroke. Otherwise
     * reversedOrder[0] is true when toPoint lies at a smaller distance than fromPoint; on a closed
     * stroke the way round through the start is taken when shorter, which flips the flag. Example:
     * totalLength 100, from 90 to 10 is 80 backwards but 20 round the loop, so the result is 20
     * with false.
     */
    public final float distanceBetween(PathPoint fromPoint, PathPoint toPoint, boolean[] reversedOrder) {
        float distance;
        if (fromPoint.owner == this && toPoint.owner == this) {
            if (fromPoint.distance > toPoint.distance) {
                reversedOrder[0] = true;
                distance = fromPoint.distance - toPoint.distance;
            } else {
                reversedOrder[0] = false;
                distance = toPoint.distance - fromPoint.distance;
            }
            if (closed) {
                float reverseDistance = totalLength - distance;
                if (reverseDistance < distance) {
                    if (fromPoint.distance > toPoint.distance) {
                        reversedOrder[0] = false;
                        distance = reverseDistance;
                    } else {
                        reversedOrder[0] = true;
                        distance = reverseDistance;
                    }
                }
            }
        } else {
            distance = Float.MAX_VALUE;
        }
        return distance;
    }

    /**
     * Fits in an int only up to 12!; the callers pass at most 3.
     */
    private static int factorial(int number) {
        int result = 1;
        for (int i = 1; i <= number; i++)
            result *= i;
        return result;
    }

    /**
     * Bernstein basis term C(n, i) t^i (1 - t)^(n - i); the integer division in the binomial is
     * exact for these small n. Example: i = 1, n = 3, t = 0.5 give 3 * 0.5 * 0.25 = 0.375.
     */
    private double Bernstein(final int i, final int n, final double t) {
        return factorial(n) / (factorial(i) * factorial(n - i)) * Math.pow(t, i) * Math.pow(1 - t, n - i);
    }

    /**
     * Samples the cubic from the tail through two controls to (x, y), creating kind-3 points that
     * record their t.
     */
    private void addCubic(float startControlX, float startControlY, float endControlX, float endControlY, float x, float y, boolean onErasePath, int[] pointStats) {
        if (lastPoint == null) {
            lastPoint = new PathPoint(0, 0, (short) 0, lastPoint, color, thickness, 0, onErasePath, this);
            points.add(lastPoint);
            if (pointStats != null) pointStats[0] += 1;
        }

        float start_x = lastPoint.x;
        float start_y = lastPoint.y;
        float end_x = x;
        float end_y = y;

        // The control polygon length bounds the curve length from above and sets the first step: a
        // polygon of 130 gives 0.13 / 130 = 0.001. A zero-length polygon gives an infinite step,
        // so t jumps to 1 right after the first sample.
        double distance = Math.sqrt(Math.pow((start_x - startControlX), 2) + Math.pow((start_y - startControlY), 2)) +
                Math.sqrt(Math.pow((startControlX - endControlX), 2) + Math.pow((startControlY - endControlY), 2)) +
                Math.sqrt(Math.pow((endControlX - end_x), 2) + Math.pow((endControlY - end_y), 2));

        double step = 1f/(distance / smoothing);

        double fX = -1f;
        double fY = -1f;
        double t = 0;
        while (true) {
            // Clamping makes the last sample fall exactly at t = 1, which is the only exit from
            // the loop.
            if (t > 1) t = 1;

            double b0 = Bernstein(0, 3, t);
            double b1 = Bernstein(1, 3, t);
            double b2 = Bernstein(2, 3, t);
            double b3 = Bernstein(3, 3, t);

            double pX = b0*start_x + b1*startControlX + b2*endControlX + b3*end_x;
            double pY = b0*start_y + b1*startControlY + b2*endControlY + b3*end_y;

            // fX starts at -1, so the first sample, at t = 0 on the tail's position, is always
            // emitted; a sample whose last emitted x is negative also bypasses the gap test.
            if (fX >= 0) {
                double newStep;
                double distance2 = Math.sqrt(Math.pow((pX - fX), 2) + Math.pow((pY - fY), 2));

                // step back and retry with an adapted step when the gap is too large or too small
                if (distance2 > minSegmentLength || (distance2 < smoothing && t != 1)) {

                    // A rejected sample is discarded: t moves back one step and the step is scaled
                    // toward a 2.5 gap with a random factor in [0.5, 1.5), so point positions vary
                    // between runs. Example: a gap of 10 scales the step by 0.25 times that
                    // factor. At t = 1 a too-small gap is still accepted, so the end point is
                    // always emitted.
                    t -= step;
                    if (t < 0) {
                        t = 0;
                    }

                    newStep = step * stepSize / distance2;
                    newStep = newStep * (0.5 + Math.random());
                    // A zero step would leave t stuck, so it is replaced by 1.
                    if (newStep == 0) newStep = 1;
                    step = newStep;
                } else {
                    lastPoint = new PathPoint((short) pX, (short) pY, (short) 3, lastPoint, color, thickness, t, onErasePath, this);
                    points.add(lastPoint);
                    countPoint(pointStats, (int)(short) lastPoint.x);
                    fX = pX;
                    fY = pY;
                }
            } else {
                lastPoint = new PathPoint((short) pX, (short) pY, (short) 3, lastPoint, color, thickness, t, onErasePath, this);
                points.add(lastPoint);
                countPoint(pointStats, (int)(short) lastPoint.x);
                fX = pX;
                fY = pY;
            }

            if (t == 1) break;
            t += step;
        }
    }

    /**
     * Same adaptive sampling as addCubic for a quadratic with one control, creating kind-2 points;
     * the first step comes from the length of the two control legs.
     */
    private void addQuad(float startControlX, float startControlY, float x, float y, boolean onErasePath, int[] pointStats) {
        if (lastPoint == null) {
            lastPoint = new PathPoint(0, 0, (short) 0, lastPoint, color, thickness, 0, onErasePath, this);
            points.add(lastPoint);
            if (pointStats != null) pointStats[0] += 1;
        }

        float start_x = lastPoint.x;
        float start_y = lastPoint.y;
        float end_x = x;
        float end_y = y;

        double distance = Math.sqrt(Math.pow((start_x - startControlX), 2) + Math.pow((start_y - startControlY), 2)) +
                Math.sqrt(Math.pow((end_x - startControlX), 2) + Math.pow((end_y - startControlY), 2));

        double step = 1f/(distance / smoothing);

        double fX = -1f;
        double fY = -1f;
        double t = 0;
        while (true) {
            if (t > 1) t = 1;

            double b0 = Bernstein(0, 2, t);
            double b1 = Bernstein(1, 2, t);
            double b2 = Bernstein(2, 2, t);

            double pX = b0*start_x + b1*startControlX + b2*end_x;
            double pY = b0*start_y + b1*startControlY + b2*end_y;

            if (fX >= 0) {
                double newStep;
                double distance2 = Math.sqrt(Math.pow((pX - fX), 2) + Math.pow((pY - fY), 2));
                if (distance2 > minSegmentLength || (distance2 < smoothing && t != 1)) {

                    t -= step;
                    if (t < 0) {
                        t = 0;
                    }

                    newStep = step * stepSize / distance2;
                    newStep = newStep * (0.5 + Math.random());
                    if (newStep == 0) newStep = 1;
                    step = newStep;
                } else {
                    lastPoint = new PathPoint((short) pX, (short) pY, (short) 2, lastPoint, color, thickness, t, onErasePath, this);
                    points.add(lastPoint);
                    countPoint(pointStats, (int)(short) lastPoint.x);
                    fX = pX;
                    fY = pY;
                }
            } else {
                lastPoint = new PathPoint((short) pX, (short) pY, (short) 2, lastPoint, color, thickness, t, onErasePath, this);
                points.add(lastPoint);
                countPoint(pointStats, (int)(short) lastPoint.x);
                fX = pX;
                fY = pY;
            }

            if (t == 1) break;
            t += step;
        }

    }
}
