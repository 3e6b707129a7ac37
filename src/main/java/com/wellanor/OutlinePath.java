/*
 * Turns a sequence of sampled points into a smoothed Android Path. open records whether a moveTo
 * has started the current run, and pending records whether a curve has stopped at a midpoint.
 * currentX/currentY hold the last point given and startX/startY the start of the run. moveTo and
 * lineToPoint flush first, so no run loses its last half piece.
 */
package com.wellanor;

import android.graphics.Path;

/**
 * A Path that also takes PathPoints. moveTo opens a run; addPoint and appendPoint continue it with
 * a curve through each point to the midpoint of the next piece, so the run's last half piece waits
 * for flush (or the next moveTo).
 */
public final class OutlinePath extends Path {
    public float currentX = 0f;
    public float currentY = 0f;
    public float startX = 0f;
    public float startY = 0f;
    public int fillColor = 0;

    private boolean open = false;
    private boolean pending = false;

    @Override
    public void moveTo(float x, float y) {
        // Ends the previous run on its last point before the next run starts.
        flush();
        super.moveTo(x, y);
        startX = currentX = x;
        startY = currentY = y;
        open = true;
    }

    @Override
    public void reset() {
        super.reset();
        // With both flags cleared, the next append starts a new run and flush draws nothing.
        open = false;
        pending = false;
    }

    /**
     * A point of type 0 starts a new subpath.
     */
    public final void addPoint(PathPoint p) {
        addPoint(p, p.type == 0);
    }

    public final void addPoint(PathPoint p, boolean newSubpath) {
        if (newSubpath) moveTo(p.x, p.y);
        else appendPoint(p);
    }

    public final void appendPoint(PathPoint p) {
        // A point that arrives while no run is open starts a run instead.
        if (!open) {
            moveTo(p.x, p.y);
            return;
        }
        // The previous point is the control and the midpoint is the end: after moveTo (0,0) and
        // appending (10,0), appending (10,10) curves to (10,5) with control (10,0).
        quadTo(currentX, currentY, (currentX + p.x) / 2, (currentY + p.y) / 2);
        currentX = p.x;
        currentY = p.y;
        pending = true;
    }

    public final void lineToPoint(PathPoint p) {
        if (!open) {
            moveTo(p.x, p.y);
            return;
        }
        // Draws the pending half piece first, so the straight line starts from the last point.
        flush();
        lineTo(p.x, p.y);
        currentX = p.x;
        currentY = p.y;
    }

    /**
     * Draws the run's pending last piece, so the path ends on the last point given.
     */
    public final void flush() {
        if (pending) {
            pending = false;
            // A straight line from the last midpoint to the last point.
            lineTo(currentX, currentY);
        }
    }
}
