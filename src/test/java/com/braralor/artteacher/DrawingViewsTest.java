/*
 * Checks the views around the drawing in scratch mode on the fish picture: palette colours, the
 * tool menu's highlight and tint, the brush bar's sizes and samples, pinch zoom limits and drag
 * scrolling. openDrawingScreen resets two entries of the static PaletteView.colors, opens the
 * picture and waits until scratch mode is active. Private fields of the views and the presenter
 * are read through Screens.get, and event builds multi-finger gestures from coordinate pairs.
 * Screenshots of the whole window are sampled with pixel, which shifts view-local points by the
 * view's place in the window, and count tallies matching pixels over a rectangle.
 */
package com.braralor.artteacher;

import static com.braralor.artteacher.Screens.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.braralor.artteacher.a.ModeMenu;
import com.braralor.artteacher.view.PaintTeachingView;
import com.braralor.artteacher.view.PaletteView;
import com.braralor.artteacher.view.SelectBrushView;
import com.braralor.malyshariki.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The drawing screen in scratch mode: palette, tool menu, brush bar, zoom and scroll. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DrawingViewsTest {
    private static final String PICTURE = "fish";
    // Menu item centres (menu 64 px wide, 800 high: six items 130 px apart from y 10).
    private static final int PENCIL = 40, MAGIC = 170, SCRATCH = 430, ERASER = 560, RESIZE = 690;

    private DrawPictureActivity activity;
    /**
     * The drawing view, which takes strokes, pinches and drags.
     */
    private PaintTeachingView paint;

    @Before
    public void openDrawingScreen() throws Exception {
        // Every media source reports 1000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // colors is static and outlives a test; zeroing entry 16 lets the first test show that the
        // palette fills it again from the palette map.
        PaletteView.colors[16] = 0;
        // Entry 4 as listed, as in a fresh process before the palette loads.
        PaletteView.colors[4] = -16727800;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawPictureActivity.class)
                .putExtra("filename", PICTURE).putExtra("filenamewithpath", PICTURE)
                .putExtra("externalStorage", false).putExtra("USE_MODE", 1);
        activity = Robolectric.buildActivity(DrawPictureActivity.class, intent).setup().visible().get();
        // Waits up to 10 s, in 200 rounds of 50 ms that each run the main looper, for the
        // presenter to report a tool mode.
        for (int i = 0; i < 200 && activity.drawPresenter.currentToolMode() == -1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The screen starts in scratch mode.
        assertEquals(ModeMenu.MODE_SCRATCH, activity.drawPresenter.currentToolMode());
        paint = activity.findViewById(R.id.paintTeachingView2);
    }

    @Test
    public void paletteMenuAndBrushBarLayOutOnceAndDraw() throws Exception {
        // The scale detector made at first layout; after another layout pass the same object must
        // remain, so a relayout does not rebuild the view's state.
        Object detector = get(paint, "scaleDetector");
        activity.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(detector, get(paint, "scaleDetector"));
        Bitmap map = BitmapFactory.decodeResource(activity.getResources(), R.drawable.palette_map);
        // Entry 16, zeroed in setup, now equals palette map pixel (75, 375).
        assertEquals(map.getPixel(75, 375), PaletteView.colors[16]);

        Bitmap shot = screenshot("drawing-screen");
        View menu = activity.findViewById(R.id.menuView1);
        // In the menu's first item (x 0 to 63, y 10 to 72) over 500 pixels differ from opaque
        // white (-1), so the pencil icon was drawn.
        assertTrue(count(shot, menu, 0, 10, 64, 73, -1, false) > 500);
        // Only the selected tool (scratch) shows its highlight round the icon.
        int scratchSel = BitmapFactory.decodeResource(activity.getResources(), R.drawable.scratch_sel).getPixel(0, 0);
        int eraserSel = BitmapFactory.decodeResource(activity.getResources(), R.drawable.erasermenu_sel).getPixel(0, 0);
        // x 3 at the item's centre height falls on the highlight round the icon, compared with the
        // first pixel of each highlight drawable.
        assertEquals(scratchSel, pixel(shot, menu, 3, SCRATCH));
        assertNotEquals(eraserSel, pixel(shot, menu, 3, ERASER));
        // The pencil draws palette cell 4, and its menu bar and the brush samples show that colour.
        int penColor = (Integer) get(get(activity.drawPresenter, "penTool"), "paletteColor");
        // The pen's colour is palette map pixel (25, 175).
        assertEquals(map.getPixel(25, 175), penColor);
        // More than 50 pixels of the pencil item are drawn in the pen's colour.
        assertTrue(count(shot, menu, 0, 10, 64, 73, penColor, true) > 50);
        View bar = activity.findViewById(R.id.selectBrushView1);
        int cellWidth = (Integer) get(bar, "cellWidth");
        // Five size cells share the bar's width equally.
        assertEquals(bar.getWidth() / 5, cellWidth);
        for (int i = 0; i < 5; i++) {
            // Each cell's sample, at its centre and 24 px down, is drawn in the pen's colour.
            assertEquals(penColor, pixel(shot, bar, cellWidth * i + cellWidth / 2, 24));
        }
    }

    @Test
    public void paletteTouchColorsMenuAndReturnsToLastDrawingTool() throws Exception {
        View menu = activity.findViewById(R.id.menuView1);
        // Pencil, then scratch: the palette touch below must switch back to the pencil rather than
        // stay in scratch mode.
        tap(menu, PENCIL);
        assertEquals(ModeMenu.MODE_PENCIL, activity.drawPresenter.currentToolMode());
        tap(menu, SCRATCH);
        assertEquals(ModeMenu.MODE_SCRATCH, activity.drawPresenter.currentToolMode());

        // A touch on bitmap pixel (25, 25) of the palette map, in its first cell.
        View palette = activity.findViewById(R.id.paletteView);
        // bitmapScale relates view pixels to map pixels, so dividing turns map pixel 25 into a
        // view coordinate; with a scale of 0.5 the touch lands at (50, 50).
        float at = 25 / (Float) get(palette, "bitmapScale");
        palette.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, at, at));
        palette.dispatchTouchEvent(event(MotionEvent.ACTION_UP, at, at));
        // The first cell holds palette entry 1.
        int red = PaletteView.colors[1];
        // Picking a colour switches back to the pencil.
        assertEquals(ModeMenu.MODE_PENCIL, activity.drawPresenter.currentToolMode());
        Object pen = get(activity.drawPresenter, "penTool");
        assertEquals(red, get(pen, "paletteColor"));
        assertEquals(1, get(pen, "paletteIndex"));

        Bitmap shot = screenshot("palette-pick");
        // The menu's pencil item and the first brush sample take the new colour.
        assertTrue(count(shot, menu, 0, 10, 64, 73, red, true) > 50);
        View bar = activity.findViewById(R.id.selectBrushView1);
        assertEquals(red, pixel(shot, bar, (Integer) get(bar, "cellWidth") / 2, 24));
    }

    @Test
    public void brushBarTapSetsPencilAndMagicBrushStrokeWidth() throws Exception {
        // Saved before any change, showing the bar at its defaults.
        screenshot("brush-bar");
        tap(activity.findViewById(R.id.menuView1), MAGIC);
        assertEquals(ModeMenu.MODE_BRUSH, activity.drawPresenter.currentToolMode());
        Object pen = get(activity.drawPresenter, "penTool");
        Paint brush = (Paint) get(get(activity.drawPresenter, "magicBrushTool"), "paint");
        // Pencil and magic brush both start at width 8, the smallest size.
        assertEquals(8, get(pen, "strokeWidth"));
        assertEquals(8f, brush.getStrokeWidth(), 0f);
        View bar = activity.findViewById(R.id.selectBrushView1);
        // A down near the bar's right end picks the last cell, 40; no up is sent, since the down
        // alone changes the width.
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, bar.getWidth() - 10, 24));
        // Both tools follow the bar: the pencil as an int width and the brush's Paint as a float.
        assertEquals(40, get(pen, "strokeWidth"));
        assertEquals(40f, brush.getStrokeWidth(), 0f);
        // Five pixels into the second cell select 16.
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, (Integer) get(bar, "cellWidth") + 5, 24));
        assertEquals(16, get(pen, "strokeWidth"));
        assertEquals(16f, brush.getStrokeWidth(), 0f);
    }

    @Test
    public void pinchZoomsWithinBoundsAndEraserKeepsItsScreenSize() throws Exception {
        // The eraser is the active tool during the pinch.
        tap(activity.findViewById(R.id.menuView1), ERASER);
        Object image = get(activity.drawPresenter, "layeredImage");
        int cx = paint.getWidth() / 2, cy = paint.getHeight() / 2;
        // Fingers go down 130 px either side of the centre, the gesture starts at 150 and ends at
        // 480, asking for 480 / 150 = 3.2 times, which is clamped to 3.
        pinch(cx, cy, 130, 150, 480);
        // Stops at 3 times the base scale; the point between the fingers stays put.
        assertEquals(3f, (Float) get(paint, "scale"), 0f);
        // The layered image's zoom follows the view's scale.
        assertEquals(3f, (Float) get(image, "zoom"), 0f);
        // With the focus at the centre and scale 3, the scroll is the centre times (3 - 1), which
        // keeps the centre point under the fingers.
        assertEquals(cx * 2, paint.getScrollX());
        assertEquals(cy * 2, paint.getScrollY());
        // Reverse pinch: 150 / 460 is about 0.33, and times 3 gives about 0.98, clamped to the
        // base scale 1, which brings the scroll back to 0.
        pinch(cx, cy, 480, 460, 150);
        assertEquals(1f, (Float) get(paint, "scale"), 0f);
        assertEquals(1f, (Float) get(image, "zoom"), 0f);
        assertEquals(0, paint.getScrollX());
        assertEquals(0, paint.getScrollY());
    }

    @Test
    public void dragScrollsOnlyWhenTheToolDoesNotTakeIt() throws Exception {
        View menu = activity.findViewById(R.id.menuView1);
        tap(menu, PENCIL);
        int cx = paint.getWidth() / 2, cy = paint.getHeight() / 2;
        // Zoomed first, so there is room to scroll.
        pinch(cx, cy, 130, 150, 480);
        int x = paint.getScrollX(), y = paint.getScrollY();
        // The pencil takes the drag as a stroke, so the scroll stays.
        drag();
        assertEquals(x, paint.getScrollX());
        assertEquals(y, paint.getScrollY());
        // The resize tool leaves drags to scrolling.
        tap(menu, RESIZE);
        drag();
        // The finger moved 200 px left and 100 px up, so the scroll grows by (200, 100).
        assertEquals(x + 200, paint.getScrollX());
        assertEquals(y + 100, paint.getScrollY());
    }

    @Test
    public void setRangeSpacesTheSizesEvenlyKeepingTheirCount() throws Exception {
        // Built without a layout; only its list of sizes is checked.
        SelectBrushView bar = new SelectBrushView(RuntimeEnvironment.getApplication());
        bar.setRange(8, 40);
        // 8 to 40 in four steps of 8.
        assertEquals(Arrays.asList(8, 16, 24, 32, 40), get(bar, "sizes"));
        bar.setRange(10, 20);
        // 10 to 20 in steps of 2.5 gives 10, 12.5, 15, 17.5 and 20, truncated to whole pixels.
        assertEquals(Arrays.asList(10, 12, 15, 17, 20), get(bar, "sizes"));
    }

    private void drag() {
        // Down at (500, 400) and two moves that end at (300, 300): 200 left and 100 up in all.
        paint.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 500, 400));
        paint.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 400, 350));
        paint.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 300, 300));
        paint.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 300, 300));
    }

    private void pinch(float cx, float cy, float from, float begin, float to) {
        // Pointer index 1 shifted into the action bits, so pointer down and pointer up refer to
        // the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // The first finger goes down alone, then the second joins mirrored round (cx, cy), so the
        // pinch's focus is always the centre.
        paint.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, cx - from, cy));
        paint.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | second, cx - from, cy, cx + from, cy));
        // The first move starts the gesture; the second scales by to / begin.
        for (float d : new float[] {begin, to}) {
            paint.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, cx - d, cy, cx + d, cy));
        }
        // The second finger lifts first, then the first, both at the final spread.
        paint.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | second, cx - to, cy, cx + to, cy));
        paint.dispatchTouchEvent(event(MotionEvent.ACTION_UP, cx - to, cy));
    }

    private static void tap(View view, int y) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 32, y));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 32, y));
    }

    private static MotionEvent event(int action, float... xy) {
        // Coordinates come in x, y pairs, one pair per finger; pointer ids follow the pair order
        // from 0, and an odd last value is dropped.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        long t = SystemClock.uptimeMillis();
        // One event carrying all pointers, with x and y precision 1, the touchscreen source and
        // equal down and event times.
        return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    private Bitmap screenshot(String name) throws Exception {
        // Saves the whole window, so pixel lookups must add a view's position in the window.
        return Screens.save(activity.getWindow().getDecorView(), name);
    }

    private static int pixel(Bitmap shot, View view, int x, int y) {
        int[] at = new int[2];
        // The screenshot covers the decor view, so window coordinates index it directly.
        view.getLocationInWindow(at);
        return shot.getPixel(at[0] + x, at[1] + y);
    }

    /** Pixels of the view's rectangle that equal (or, with same false, differ from) the colour. */
    private static int count(Bitmap shot, View view, int left, int top, int right, int bottom, int color, boolean same) {
        int n = 0;
        // Right and bottom are exclusive: (0, 10) to (64, 73) covers 64 × 63 = 4032 pixels.
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                // Counts a pixel when whether it matches the colour agrees with same.
                n += (pixel(shot, view, x, y) == color) == same ? 1 : 0;
            }
        }
        return n;
    }
}
