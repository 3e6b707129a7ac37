/*
 * Indexes the stroke points of one drawing step by x column so that a query position can be
 * snapped to a nearby point within PathStorage.snapRadius, and tracks which points and strokes
 * have been covered. The constructor builds a StrokePath per item, whose points bump per-column
 * counts; it turns those counts into column offsets and fills sortedPoints in a second pass. Both
 * search methods scan columns outward from x through nearestDistance, which leaves its pick in
 * lastCandidate for the caller to read. A chosen point is marked used and remembered in
 * selectedPoint, which steers the next findNearestPoint toward the same stroke. updateCompletion
 * later judges strokes complete from their remaining unused points.
 */
package com.wellanor;

import com.wellanor.model.DrawingItemModel;
import com.wellanor.model.DrawingStepModel;

import java.util.ArrayList;
import java.util.Iterator;

public final class PathStepIndex {
    /**
     * Non-layer strokes of the step and the only ones whose points go into sortedPoints;
     * PathStorage.load empties this list and each stroke's points on reload.
     */
    public ArrayList<StrokePath> paths = new ArrayList<StrokePath>();
    /**
     * Items of type 1, built with null stats so their points are never indexed or searched, only
     * handed out by nextLayerPath.
     */
    private ArrayList<StrokePath> layerPaths = new ArrayList<StrokePath>();
    /**
     * Indexed points grouped by column; it holds pointCount entries plus one slot that
     * nearestDistance never reads, because its scan stops at length minus one.
     */
    private PathPoint[] sortedPoints = null;
    /**
     * Start index in sortedPoints per column, or -1 for an empty column; the extra last entry
     * holds pointCount, which nearestDistance treats as no match.
     */
    private int[] columnStart = null;
    private int pathCursor = -1;
    private int layerCursor = -1;
    /**
     * Output slot of nearestDistance, read by the search loops right after each call; it is
     * meaningful only when that call returned a finite distance.
     */
    private PathPoint lastCandidate = null;
    private PathPoint selectedPoint = null;
    private int pointCount = 0;

    private int gridHeight = 0;
    private int gridWidth = 0;

    /**
     * Sticky: once every stroke has been judged complete, updateCompletion stops rechecking.
     */
    private boolean complete = false;

    public PathStepIndex(DrawingStepModel stepModel, int width, int height) {

        gridWidth = width;
        gridHeight = height;

        // One slot beyond width. Points with x equal to width are counted there but never placed
        // or searched.
        int[] pointStats = new int[width + 1];

        // Non-layer items get pointStats, so every point they generate is counted in its column.
        for (DrawingItemModel itemModel : stepModel.drawingItems) {
            if (itemModel.type != 1) {
                paths.add(new StrokePath(itemModel, pointStats));
            } else {
                layerPaths.add(new StrokePath(itemModel, null));
            }
        }

        // points are bucketed by column (x); columnStart holds each column's first index
        int colStart = 0;
        columnStart = new int[width + 1];
        // Turns counts into prefix offsets and reuses pointStats as a per-column write cursor.
        // Example: counts 2, 0, 3 give columnStart 0, -1, 2 and a final entry of 5.
        for (int i = 0; i < width; i++) {
            if (pointStats[i] > 0) {
                columnStart[i] = colStart;
            } else {
                columnStart[i] = -1;
            }

            colStart += pointStats[i];
            pointStats[i] = columnStart[i];
        }
        columnStart[width] = colStart;

        pointCount = colStart;
        sortedPoints = new PathPoint[pointCount + 1];

        // Second pass drops each point at its column's cursor, so within a column points keep
        // stroke order and list order.
        Iterator<StrokePath> iterator = paths.iterator();
        while (iterator.hasNext()) {
            StrokePath path = iterator.next();

            Iterator<PathPoint> iterator2 = path.points.iterator();
            while (iterator2.hasNext()) {
                PathPoint point = iterator2.next();
                int column = (int)(short)point.x;
                if (column < 0 || column >= width) continue;
                sortedPoints[pointStats[column]] = point;
                pointStats[column] += 1;
            }
        }
    }

    /**
     * Snaps (x, y) to a point of fromPoint's stroke that lies within snapRadius in the plane and
     * at most 100 along the stroke, as measured by StrokePath.distanceBetween. Returns null and
     * leaves reversedOrder untouched when the input is off the grid or nothing qualifies;
     * otherwise the point is marked used, becomes selectedPoint, and reversedOrder[0] receives the
     * walking direction.
     */
    public final PathPoint findNearestPointFrom(int x, int y, PathPoint fromPoint, boolean[] reversedOrder) {
        if (x < 0 || y < 0 || fromPoint == null) return null;
        if (x >= gridWidth || y >= gridHeight) return null;

        PathPoint bestPoint = null;
        float bestDistance = Float.MAX_VALUE;
        boolean bestRevertStatus = false;

        PathPoint selPoint = null;
        float selDistance = Float.MAX_VALUE;
        boolean selRevertStatus = false;

        StrokePath owner = fromPoint.owner;
        boolean[] revertStatus = new boolean[]{false};

        // Column window clamped to the grid: with snapRadius 35, x = 10 scans columns 10 to 45 and
        // then 9 down to 0, and maxX never exceeds width, the last columnStart index.
        int minX = x <= PathStorage.snapRadius ? 0 : x - PathStorage.snapRadius;
        int maxX = x + PathStorage.snapRadius >= columnStart.length ? (columnStart.length - 1) : (x + PathStorage.snapRadius);
        for (int i = x; i <= maxX; i++) {
            float pDist = nearestDistance(columnStart[i], x, y);
            // A finite pDist below the radius means nearestDistance just set lastCandidate, so
            // reading its owner here does not hit null.
            if (pDist < PathStorage.snapRadius && lastCandidate.owner == fromPoint.owner) {
                // revertStatus is a reused one-slot buffer, so its value is copied out at once
                // before the next column overwrites it.
                float dist = owner.distanceBetween(fromPoint, lastCandidate, revertStatus);
                if (dist <= 100) {
                    if (pDist < bestDistance) {
                        bestPoint = lastCandidate;
                        bestDistance = pDist;
                        bestRevertStatus = revertStatus[0];
                    }
                    // The closest unused point is tracked separately so it can win over a closer
                    // point that was already used.
                    if (pDist < selDistance && !lastCandidate.used) {
                        selPoint = lastCandidate;
                        selDistance = pDist;
                        selRevertStatus = revertStatus[0];
                    }
                }
            }
        }
        for (int i = (x - 1); i >= minX; i--) {
            float pDist = nearestDistance(columnStart[i], x, y);
            if (pDist < PathStorage.snapRadius && lastCandidate.owner == fromPoint.owner) {
                float dist = owner.distanceBetween(fromPoint, lastCandidate, revertStatus);
                if (dist <= 100) {
                    if (pDist < bestDistance) {
                        bestPoint = lastCandidate;
                        bestDistance = pDist;
                        bestRevertStatus = revertStatus[0];
                    }
                    if (pDist < selDistance && !lastCandidate.used) {
                        selPoint = lastCandidate;
                        selDistance = pDist;
                        selRevertStatus = revertStatus[0];
                    }
                }
            }
        }
        // prefer a point that has not been used yet
        if (selPoint != null) {
            bestPoint = selPoint;
            bestDistance = selDistance;
            bestRevertStatus = selRevertStatus;
        }

        if (bestPoint != null) {
            selectedPoint = bestPoint;
            bestPoint.used = true;
            reversedOrder[0] = bestRevertStatus;
        }
        return bestPoint;
    }

    /**
     * Snaps (x, y) without a reference point, letting selectedPoint set priorities. With a
     * previous selection it prefers the closest point on the same stroke (only while that stroke
     * is incomplete), then the closest unused point, then the closest point on any incomplete
     * stroke. Without one it takes the closest unused point, else the closest point of all. A hit
     * is marked used and becomes selectedPoint.
     */
    public final PathPoint findNearestPoint(int x, int y) {
        if (x < 0 || y < 0) return null;
        if (x >= gridWidth || y >= gridHeight) return null;

        PathPoint bestPoint = null;

        float distance = Float.MAX_VALUE;

        PathPoint selPoint = null;
        float selDistance = Float.MAX_VALUE;

        PathPoint sameOwnerPoint = null;
        float sameOwnerPointDistance = Float.MAX_VALUE;

        if (selectedPoint != null) {
            boolean lookForSameOwner = true;

            // A completed stroke is not followed further, leaving the search free to jump to
            // another stroke.
            if (selectedPoint.owner.complete == true) {
                lookForSameOwner = false;
            }

            int minX = x <= PathStorage.snapRadius ? 0 : x - PathStorage.snapRadius;
            int maxX = x + PathStorage.snapRadius >= columnStart.length ? (columnStart.length - 1) : (x + PathStorage.snapRadius);
            for (int i = x; i <= maxX; i++) {
                float pDist = nearestDistance(columnStart[i], x, y);
                if (pDist < PathStorage.snapRadius && pDist < distance && lastCandidate.owner.complete == false) {
                    bestPoint = lastCandidate;
                    distance = pDist;
                }
                if (pDist < PathStorage.snapRadius && pDist < selDistance && !lastCandidate.used) {
                    selPoint = lastCandidate;
                    selDistance = pDist;
                }
                if (pDist < PathStorage.snapRadius && pDist < sameOwnerPointDistance && lastCandidate.owner == selectedPoint.owner) {
                    if (lookForSameOwner) {
                        sameOwnerPoint = lastCandidate;
                        sameOwnerPointDistance = pDist;
                    }
                }
            }

            for (int i = (x - 1); i >= minX; i--) {
                float pDist = nearestDistance(columnStart[i], x, y);
                if (pDist < PathStorage.snapRadius && pDist < distance && lastCandidate.owner.complete == false) {
                    bestPoint = lastCandidate;
                    distance = pDist;
                }
                if (pDist < PathStorage.snapRadius && pDist < selDistance && !lastCandidate.used) {
                    selPoint = lastCandidate;
                    selDistance = pDist;
                }
                if (pDist < PathStorage.snapRadius && pDist < sameOwnerPointDistance && lastCandidate.owner == selectedPoint.owner) {
                    if (lookForSameOwner) {
                        sameOwnerPoint = lastCandidate;
                        sameOwnerPointDistance = pDist;
                    }
                }
            }
            if (lookForSameOwner && sameOwnerPoint != null) {
                bestPoint = sameOwnerPoint;
            } else if (selPoint != null) {
                bestPoint = selPoint;
            }
        } else {
            // Without a prior selection, an x or y of 0 finds nothing, although 0 passes the range
            // checks above.
            if (x > 0 && y > 0) {
                int minX = x <= PathStorage.snapRadius ? 0 : x - PathStorage.snapRadius;
                int maxX = x + PathStorage.snapRadius >= columnStart.length ? (columnStart.length - 1) : (x + PathStorage.snapRadius);
                for (int i = x; i <= maxX; i++) {
                    float pDist = nearestDistance(columnStart[i], x, y);
                    if (pDist < PathStorage.snapRadius && pDist < distance) {
                        bestPoint = lastCandidate;
                        distance = pDist;
                    }
                    if (pDist < PathStorage.snapRadius && pDist < selDistance && !lastCandidate.used) {
                        selPoint = lastCandidate;
                        selDistance = pDist;
                    }
                }
                for (int i = (x - 1); i >= minX; i--) {
                    float pDist = nearestDistance(columnStart[i], x, y);
                    if (pDist < PathStorage.snapRadius && pDist < distance) {
                        bestPoint = lastCandidate;
                        distance = pDist;
                    }
                    if (pDist < PathStorage.snapRadius && pDist < selDistance && !lastCandidate.used) {
                        selPoint = lastCandidate;
                        selDistance = pDist;
                    }
                }
                if (selPoint != null) bestPoint = selPoint;
            }
        }

        if (bestPoint != null) {
            selectedPoint = bestPoint;
            bestPoint.used = true;
        }

        return bestPoint;
    }

    // finds the point of the column starting at startWith closest in y; stores it in lastCandidate
    private float nearestDistance(int startWith, float x, float y) {
        // A negative start marks an empty column and pointCount is the value in the extra column
        // slot; both give no match.
        if (startWith < 0 || startWith >= pointCount) return Float.MAX_VALUE;

        int bestPoint = -1;

        float distance = Float.MAX_VALUE;
        float x0 = sortedPoints[startWith].x;
        int loopEnd = sortedPoints.length - 1;

        int i = startWith;
        // Walks only while x equals the column's first x, so the scan stops at the next column.
        // Since x is shared, the smallest vertical gap also marks the nearest point in the plane,
        // and its true distance is returned. Example: query (10, 20) and best point (12, 24) give
        // sqrt(4 + 16), about 4.47.
        while (i < loopEnd) {
            if (sortedPoints[i].x != x0) break;
            float dist = Math.abs(sortedPoints[i].y - y);
            if (distance > dist) {
                distance = dist;
                bestPoint = i;
            }
            i++;
        }

        if (bestPoint >= 0) {
            lastCandidate = sortedPoints[bestPoint];
            float distX = lastCandidate.x;
            float distY = lastCandidate.y;
            distY = Math.abs(y - distY);
            distance = Math.abs(x - distX);
            distance = (float) Math.sqrt(distance * distance + distY*distY);
        } else {
            lastCandidate = null;
            distance = Float.MAX_VALUE;
        }
        return distance;
    }

    /**
     * Rewinds both cursors so nextPath and nextLayerPath start again from the first entry.
     */
    public final void resetCursors() {
        pathCursor = -1;
        layerCursor = -1;
    }

    /**
     * Hands out strokes in list order, one per call, and null once exhausted; the cursor stays at
     * the end until resetCursors.
     */
    public final StrokePath nextPath() {
        if (pathCursor + 1 < paths.size()) {
            pathCursor += 1;
            return paths.get(pathCursor);
        }
        return null;
    }

    public final StrokePath nextLayerPath() {
        if (layerCursor + 1 < layerPaths.size()) {
            layerCursor += 1;
            return layerPaths.get(layerCursor);
        }
        return null;
    }

    /**
     * Judges each not yet complete stroke from its unused points and returns whether all are
     * complete. The gap sum adds segmentLength only for unused points that follow another unused
     * point, so an isolated miss adds nothing. A stroke stays incomplete when the sum exceeds 8%
     * of usageDensity or when totalLength divided by it is below 3. Example: usageDensity 1000,
     * sum 50, totalLength 200 give 0.05 and 4, so the stroke completes.
     */
    public final boolean updateCompletion(float usageDensity, float massDensity) {
        if (!complete) {
            boolean stepsComplete = true;
            Iterator<StrokePath> iterator = paths.iterator();

            while (iterator.hasNext()) {
                StrokePath path = iterator.next();
                if (!path.complete) {
                    int notUsed = 0;
                    float totalUnusedDensity = 0;
                    boolean lastWasUnused = false;
                    Iterator<PathPoint> iterator2 = path.points.iterator();

                    while (iterator2.hasNext()) {
                        PathPoint point = iterator2.next();
                        if (point.used == false) {
                            notUsed += 1;
                            if (lastWasUnused == false) {
                                lastWasUnused = true;
                            } else {
                                totalUnusedDensity += point.segmentLength;
                            }
                        } else {
                            lastWasUnused = false;
                        }
                    }

                    // With no unused runs the sum is 0; float division then yields Infinity, or
                    // NaN for a zero length, without throwing, the ratio test is false and the
                    // stroke counts as complete.
                    float percentage = totalUnusedDensity / usageDensity;

                    if (percentage > 0.08f || (path.totalLength / totalUnusedDensity < 3f)) {
                        path.complete = false;
                    } else {
                        path.complete = true;
                    }
                }
                // A stroke once complete is never rechecked, so its flag does not return to false.
                stepsComplete &= path.complete;
            }
            if (stepsComplete)
                complete = true;
        }
        return complete;
    }
}
