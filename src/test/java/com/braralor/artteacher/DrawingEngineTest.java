/*
 * Drives the drawing screen in scratch mode on the fish picture through Robolectric. It feeds
 * synthetic touches to the palette, the tool menu and the drawing view, then checks pixels of the
 * drawing view as drawn. Each test begins with freshProcess, which clears the LayeredImage
 * singleton, builds the activity and waits in loaded until the presenter reports a tool mode other
 * than -1. Points are named in the picture's own 800x600 coordinates and turned into image pixels
 * by at, which reads the template's placement from the retained fragment. A typical check picks a
 * colour, chooses a tool, strokes and renders, in that order, since the pencil draws in the colour
 * picked last.
 */
package com.braralor.artteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.braralor.artteacher.imgproc.LayeredImage;
import com.braralor.malyshariki.R;
import com.wellanor.PathStorage;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Scratch-mode drawing with the "fish" picture (800x600): loading, the tools and recreation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DrawingEngineTest {
    /**
     * Colour the fish body shows at picture point (350, 300) once its cover is scratched away.
     */
    private static final int ORANGE = 0xFFFF8C1A;
    // Menu item centres: pencil, brush, fill, scratch, eraser (six items 130 px apart from y 10).
    private static final int PENCIL = 40, BRUSH = 170, FILL = 300, ERASER = 560;

    /**
     * Kept so one test can pause, resume and recreate the same activity.
     */
    private ActivityController<DrawPictureActivity> controller;
    /**
     * Replaced after recreation, so the helpers always look up views of the live activity.
     */
    private DrawPictureActivity activity;

    @Before
    public void freshProcess() throws Exception {
        // LayeredImage keeps one image per process; a new test starts as a new process would.
        java.lang.reflect.Field f = LayeredImage.class.getDeclaredField("instance");
        // The field is private and static, so it must be made accessible and is then set with a
        // null target.
        f.setAccessible(true);
        f.set(null, null);
        // Every media source reports a 1000 ms length and no preparation delay, so the screen's
        // sounds prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // USE_MODE 1 is the mode the scratch button sends; filename and filenamewithpath both name
        // the fish picture.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawPictureActivity.class)
                .putExtra("filename", "fish").putExtra("filenamewithpath", "fish").putExtra("USE_MODE", 1);
        // visible() attaches the window, so the views are measured and laid out, and have sizes
        // before the first touch.
        controller = Robolectric.buildActivity(DrawPictureActivity.class, intent).setup().visible();
        // The picture loads in the background, so the test waits for it before touching anything.
        activity = loaded(controller.get());
    }

    @Test
    public void scratchModeShowsThePictureUnderAWhiteCoverThatScratchingClears() throws Exception {
        // Image pixel of the centre of the fish body.
        int[] c = at(350, 300);
        int covered = render("scratch-before").getPixel(c[0], c[1]);
        assertNotEquals(ORANGE, covered);
        // The covered pixel must be near white, with its blue and green bytes both above 0xD0; its
        // hex form is the failure message.
        assertTrue(Integer.toHexString(covered), (covered & 0xFF) > 0xD0 && (covered >> 8 & 0xFF) > 0xD0);
        // A 160 px horizontal stroke with the scratch tool, which the screen starts with.
        stroke(c[0] - 80, c[1], c[0] + 80, c[1]);
        Bitmap after = render("scratch-after");
        assertEquals(ORANGE, after.getPixel(c[0], c[1]));
        // Picture point (350, 190) lies 110 units above the stroke, so its unchanged colour shows
        // that scratching stays local.
        int[] far = at(350, 190);
        assertEquals(covered, after.getPixel(far[0], far[1]));
    }

    @Test
    public void fillPencilMagicBrushAndEraserChangeThePixelsAsDescribed() throws Exception {
        // Row 0 of the palette's first column; its colour is read back from the palette map.
        int red = pick(0);
        menu(FILL);
        int[] body = at(350, 300), outside = at(60, 300), above = at(350, 150);
        // Equal ends make a tap: stroke sends no moves, only down and up on the body.
        stroke(body[0], body[1], body[0], body[1]);
        Bitmap shot = render("fill");
        assertEquals(red, shot.getPixel(body[0], body[1]));
        // Outside the fish at (60, 300) the cover stays, and the point above the body at (350,
        // 150) shows the same cover, so the fill stopped at the outline.
        int cover = shot.getPixel(outside[0], outside[1]);
        assertNotEquals(red, cover);
        assertEquals(cover, shot.getPixel(above[0], above[1]));

        // The brush starts outside the fish and crosses its nose: only the outside gets carpet,
        // from the texture's strip for the picked colour.
        int pink = pick(1);
        menu(BRUSH);
        int[] end = at(250, 300), onBack = at(100, 300), inFish = at(200, 300);
        stroke(outside[0], outside[1], end[0], end[1]);
        Bitmap carpet = BitmapFactory.decodeResource(activity.getResources(), R.drawable.carpettexture);
        shot = render("magic-brush");
        // The expected texel lies at 3/32 of the texture's width and 10 px down, for example x 60
        // when the texture is 640 wide; inFish keeps the fill's red, so the brush left the fish
        // alone.
        assertEquals(carpet.getPixel(carpet.getWidth() * 3 / 32, 10), shot.getPixel(onBack[0], onBack[1]));
        assertEquals(red, shot.getPixel(inFish[0], inFish[1]));

        // The pencil line runs along picture row 80 from x 100 to 500 and is checked at its
        // middle, in the colour picked last (pink).
        menu(PENCIL);
        int[] a = at(100, 80), b = at(500, 80), mid = at(300, 80);
        stroke(a[0], a[1], b[0], b[1]);
        assertEquals(pink, render("pencil").getPixel(mid[0], mid[1]));
        menu(ERASER);
        // A 120 px eraser stroke across the middle of the pencil line.
        stroke(mid[0] - 60, mid[1], mid[0] + 60, mid[1]);
        // Erased pixels come out opaque white, not in the picture's colour.
        assertEquals(0xFFFFFFFF, render("eraser").getPixel(mid[0], mid[1]));
    }

    @Test
    public void recreatedActivityKeepsTheDrawing() throws Exception {
        // The screen was left once (its state saved) and came back before this drawing.
        controller.pause().stop().saveInstanceState(new Bundle()).restart().resume();
        int red = pick(0);
        menu(PENCIL);
        int[] a = at(100, 80), b = at(500, 80), mid = at(300, 80), c = at(350, 300);
        stroke(a[0], a[1], b[0], b[1]);
        // The cover colour at the body is recorded before recreation, to compare with the colour
        // after it.
        int covered = render("before-recreate").getPixel(c[0], c[1]);
        // recreate destroys and rebuilds the activity; loaded waits for the new one to finish
        // loading, and the field now points at it.
        activity = loaded(controller.recreate().get());
        Bitmap shot = render("after-recreate");
        // The pencil line drawn before recreation is still there.
        assertEquals(red, shot.getPixel(mid[0], mid[1]));
        // The restored cover replaces the old one rather than lying over it.
        assertEquals(covered, shot.getPixel(c[0], c[1]));
    }

    @Test
    public void pictureWithoutItsTemplateIsNotSetUpWithTheLastOne() throws Exception {
        // An 80x60 blank PNG in the app's external files folder, a picture for which no template
        // exists.
        File png = new File(activity.getExternalFilesDir(null), "lonely.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // filenamewithpath is the file's path without ".png", and externalStorage is true.
        Intent intent = new Intent(activity, DrawPictureActivity.class).putExtra("filename", "lonely")
                .putExtra("filenamewithpath", png.getPath().replace(".png", "")).putExtra("externalStorage", true)
                .putExtra("USE_MODE", 1);
        // Built without visible(), since only the result of loading is checked, not pixels.
        DrawPictureActivity lonely = Robolectric.buildActivity(DrawPictureActivity.class, intent).setup().get();
        // loaded can't be used here because the tool mode stays -1; instead the loop waits up to
        // 200 rounds of 50 ms for the progress bar to go.
        for (int i = 0; i < 200 && lonely.findViewById(R.id.progressBar1).getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, lonely.findViewById(R.id.progressBar1).getVisibility());
        // The fish template, loaded by the activity from freshProcess, is not carried over to this
        // picture.
        assertNull(((RetainedFragment) lonely.getFragmentManager().findFragmentByTag("DrawPictureDataFragment")).getPathStorage());
        // -1 is the tool mode of a screen that was never set up.
        assertEquals(-1, lonely.drawPresenter.currentToolMode());
    }

    /**
     * Polls up to 200 times, sleeping 50 ms and then running the main looper's queued tasks so
     * results posted by background work arrive; after 10 s without a tool mode the assertion
     * fails.
     */
    private static DrawPictureActivity loaded(DrawPictureActivity a) throws Exception {
        for (int i = 0; i < 200 && a.drawPresenter.currentToolMode() == -1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals(-1, a.drawPresenter.currentToolMode());
        return a;
    }

    /** Image pixel of a point of the 800x600 picture, as the template placed it. */
    private int[] at(float x, float y) {
        PathStorage t = ((RetainedFragment) activity.getFragmentManager()
                .findFragmentByTag("DrawPictureDataFragment")).getPathStorage();
        // Offset plus scaled coordinate, truncated to int; for example with offsetX 240 and
        // drawnWidth 800, picture x 350 maps to image x 590.
        return new int[] {(int) (t.offsetX + x * t.drawnWidth / 800f), (int) (t.offsetY + y * t.drawnHeight / 600f)};
    }

    /** Touches the centre of a palette cell in the first column; returns that cell's colour. */
    private int pick(int row) {
        View palette = activity.findViewById(R.id.paletteView);
        // x at a quarter of the width is the centre of the first of two columns; y is the centre
        // of row number row of eight, so row 1 sits at 3/16 of the height.
        float x = palette.getWidth() / 4f, y = palette.getHeight() * (2 * row + 1) / 16f;
        palette.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        palette.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
        // The same fractions of the palette map give the cell's colour, as long as the view shows
        // the map stretched to its own size.
        Bitmap map = BitmapFactory.decodeResource(activity.getResources(), R.drawable.palette_map);
        return map.getPixel(map.getWidth() / 4, map.getHeight() * (2 * row + 1) / 16);
    }

    private void menu(int y) {
        View menu = activity.findViewById(R.id.menuView1);
        // x 32 is the middle of the 64 px wide menu; down and then up make a tap.
        menu.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 32, y));
        menu.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 32, y));
    }

    /** One finger from (x0, y0) to (x1, y1) in 20 px moves. */
    private void stroke(int x0, int y0, int x1, int y1) {
        View paint = activity.findViewById(R.id.paintTeachingView2);
        paint.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x0, y0));
        // One move per 20 px of the longer axis, so a 160 px line gets 8 moves; under 20 px there
        // are none and the stroke is only down and up.
        int n = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0)) / 20;
        for (int i = 1; i <= n; i++) {
            // Multiplying before dividing keeps the points on the line and lands the last move
            // exactly on (x1, y1).
            paint.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / n, y0 + (y1 - y0) * i / n));
        }
        paint.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x1, y1));
    }

    private static MotionEvent event(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // One-pointer event with equal down and event times and no meta state.
        return MotionEvent.obtain(t, t, action, x, y, 0);
    }

    /** The drawing view as drawn (scale 1, no scroll: its pixels are image pixels), saved as PNG. */
    private Bitmap render(String name) throws Exception {
        View paint = activity.findViewById(R.id.paintTeachingView2);
        // Only the drawing view is returned for pixel checks; the saved PNG shows the whole
        // window.
        Bitmap shot = Bitmap.createBitmap(paint.getWidth(), paint.getHeight(), Bitmap.Config.ARGB_8888);
        paint.draw(new Canvas(shot));
        Screens.save(activity.getWindow().getDecorView(), "engine-" + name);
        return shot;
    }
}
