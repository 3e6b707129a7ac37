package com.wellanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.wellanor.model.DrawingItemModel;
import com.wellanor.model.DrawingStepModel;
import com.wellanor.model.PathSegmentModel;

import org.junit.Test;

/** StrokePath sampling and PathStepIndex's nearest-point and completion rules. */
public class StrokeIndexTest {

    private static PathSegmentModel seg(int type, float... c) {
        PathSegmentModel s = new PathSegmentModel();
        s.type = type;
        float[] v = java.util.Arrays.copyOf(c, 6);
        s.x1 = v[0]; s.y1 = v[1]; s.x2 = v[2]; s.y2 = v[3]; s.x3 = v[4]; s.y3 = v[5];
        return s;
    }

    private static DrawingItemModel item(PathSegmentModel... segments) {
        DrawingItemModel item = new DrawingItemModel();
        item.segments.addAll(java.util.Arrays.asList(segments));
        return item;
    }

    @Test
    public void linesAreSampledEvenlyAndLinked() {
        int[] stats = new int[30];
        PathSegmentModel line = seg(1, 20, 10);
        line.onErasePath = true;
        StrokePath p = new StrokePath(item(seg(0, 10, 10), line), stats);
        float[] xs = {10, 10, 12, 14, 16, 18, 20};
        assertEquals(xs.length, p.points.size());
        for (int i = 0; i < xs.length; i++) {
            PathPoint pt = p.points.get(i);
            assertEquals(xs[i], pt.x, 0f);
            assertEquals(pt.x - 10, pt.distance, 0f);
            assertSame(i == 0 ? null : p.points.get(i - 1), pt.previous);
            assertEquals(i > 0, pt.hidden);
        }
        assertEquals(10f, p.totalLength, 0f);
        assertEquals(2, stats[10]);
        assertEquals(1, stats[20]);
    }

    @Test
    public void curvesAreSampledInShortStepsToTheirEnd() {
        StrokePath p = new StrokePath(item(seg(0, 10, 50), seg(3, 10, 10, 90, 10, 90, 50), seg(2, 130, 90, 90, 130)), null);
        for (int i = 1; i < p.points.size(); i++) {
            assertTrue(p.points.get(i).segmentLength < 4.7f + 1.5f);
        }
        PathPoint last = p.points.get(p.points.size() - 1);
        assertEquals(90f, last.x, 0f);
        assertEquals(130f, last.y, 0f);
        assertTrue(p.points.size() > 40);
    }

    @Test
    public void closedPathsMeasureTheShorterWayRound() {
        StrokePath p = new StrokePath(item(seg(0, 10, 10), seg(1, 50, 10), seg(1, 50, 50), seg(1, 10, 50), seg(4)), null);
        assertEquals(160f, p.totalLength, 0f);
        PathPoint a = p.points.get(6), b = p.points.get(p.points.size() - 3);
        boolean[] reversed = {false};
        float d = p.distanceBetween(a, b, reversed);
        assertEquals(p.totalLength - (b.distance - a.distance), d, 0.001f);
        assertTrue(d < 20 && reversed[0]);
        StrokePath other = new StrokePath(item(seg(0, 1, 1), seg(1, 9, 1)), null);
        assertEquals(Float.MAX_VALUE, p.distanceBetween(a, other.points.get(0), reversed), 0f);
    }

    /** In a 200x200 grid: path A along y 100 from x 20 to 180, path B down x 120 from y 110 to 180. */
    private static PathStepIndex twoPaths() {
        PathStorage.setSnapRadius(35);
        DrawingStepModel step = new DrawingStepModel();
        step.drawingItems.add(item(seg(0, 20, 100), seg(1, 180, 100)));
        step.drawingItems.add(item(seg(0, 120, 110), seg(1, 120, 180)));
        DrawingItemModel eraser = item(seg(0, 20, 120), seg(1, 180, 120));
        eraser.type = 1;
        step.drawingItems.add(eraser);
        return new PathStepIndex(step, 200, 200);
    }

    @Test
    public void nearestPointKeepsToTheSelectedPathUntilItIsComplete() {
        PathStepIndex index = twoPaths();
        StrokePath a = index.paths.get(0), b = index.paths.get(1);
        assertEquals(2, index.paths.size());
        assertNull(index.findNearestPoint(0, 100));
        assertNull(index.findNearestPoint(200, 100));
        PathPoint first = index.findNearestPoint(60, 108);
        assertSame(a, first.owner);
        assertTrue(first.used);
        // B's point at (120, 112) is nearer, but A's at about (110, 100) keeps to the selected path.
        assertSame(a, index.findNearestPoint(110, 112).owner);
        a.complete = true;
        assertSame(b, index.findNearestPoint(110, 112).owner);
        assertNull(index.findNearestPoint(60, 190));
    }

    @Test
    public void nearestPointFromStaysOnThePathWithinHundredAlongIt() {
        // A first lookup whose own column (10) holds no point still finds A's start nearby.
        PathStepIndex fresh = twoPaths();
        PathPoint start = fresh.paths.get(0).points.get(0);
        assertSame(start, fresh.findNearestPointFrom(10, 100, start, new boolean[1]));

        PathStepIndex index = twoPaths();
        PathPoint from = index.findNearestPoint(60, 100);
        boolean[] reversed = {true};
        PathPoint ahead = index.findNearestPointFrom(170, 100, from, reversed);
        assertFalse(reversed[0]);
        assertTrue(ahead.x > 150 && ahead.distance - from.distance <= 100);
        assertSame(from.owner, index.findNearestPointFrom(30, 100, ahead, reversed).owner);
        assertTrue(reversed[0]);
        assertNull(index.findNearestPointFrom(120, 140, from, reversed));
    }

    @Test
    public void stepCompletesWhenLittleOfEachPathIsLeftUnused() {
        PathStepIndex index = twoPaths();
        for (StrokePath p : index.paths) {
            for (PathPoint pt : p.points) pt.used = true;
        }
        java.util.List<PathPoint> a = index.paths.get(0).points;
        for (int i = 10; i < 20; i++) a.get(i).used = false;
        assertFalse(index.updateCompletion(160, 0.08f));
        assertTrue(index.paths.get(1).complete);
        for (int i = 10; i < 15; i++) a.get(i).used = true;
        assertTrue(index.updateCompletion(160, 0.08f));
        for (int i = 0; i < 40; i++) a.get(i).used = false;
        assertTrue(index.updateCompletion(160, 0.08f));
    }
}
