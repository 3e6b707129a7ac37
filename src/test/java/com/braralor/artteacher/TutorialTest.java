/*
 * Runs the drawing screen in mode 2 on the free picture fish and follows its teaching pen tool
 * through the lesson, reading the private fields stepIndex, state, scale, document and
 * countdownTimer by name through Screens.get. start waits for the screen's transition to begin,
 * frames keeps drawing the teaching view while the tool stays in one state, trace replays each
 * step's stored paths as touches, and waitForState polls in real time until the tool reaches a
 * state. The tests treat state 1 as a pencil guide, 0 as waiting for the user, 2 as the eraser
 * guide, 3 as the end and 5 as the finger hint. stopTimer runs after each test because the
 * countdown timer runs on its own thread and the test-lab flag is static.
 */
package com.braralor.artteacher;

import static com.braralor.artteacher.Screens.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.braralor.artteacher.imgtools.StepCountdownTimer;
import com.braralor.artteacher.imgtools.TeachPenTool;
import com.braralor.artteacher.util.display.ScreenInfo;
import com.braralor.artteacher.util.testlab.TestLabDetector;
import com.braralor.artteacher.view.PaintTeachingView;
import com.braralor.malyshariki.R;
import com.wellanor.PathPoint;
import com.wellanor.PathStepIndex;
import com.wellanor.PathStorage;
import com.wellanor.StrokePath;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The draw-mode tutorial from its first step to its end, and the test-lab button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class TutorialTest {
    private static final String PICTURE = "fish"; // a free picture
    /**
     * Set by start, which every test calls first; stopTimer checks tool for null in case start
     * never got that far.
     */
    private DrawPictureActivity activity;
    private PaintTeachingView view;
    private TeachPenTool tool;

    @Test
    public void lessonRunsFromFirstStepToEnd() throws Exception {
        start();
        View ext = activity.findViewById(R.id.paintTeachingViewExtLayout);
        View teach = activity.findViewById(R.id.paintTeachingViewLayout);
        int paletteWidth = activity.findViewById(R.id.paletteView).getWidth();
        assertTrue(paletteWidth > 0);
        // While the lesson runs, the outer layout is pulled left by exactly the palette's width
        // and the teaching layout up by the brush bar's height; the end of the lesson returns both
        // to 0.
        assertEquals(-paletteWidth, margins(ext).leftMargin);
        assertEquals(-activity.findViewById(R.id.selectBrushLayout).getHeight(), margins(teach).topMargin);
        assertTrue("view enlarged", (float) get(view, "scale") > 1f);

        assertEquals(0, get(tool, "stepIndex"));
        assertEquals(1, get(tool, "state"));
        // frames returns only once the guide's animation has moved the tool from state 1 to 0.
        frames(1, "tutorial-step1-guide");
        assertEquals(0, get(tool, "state"));
        // The step count comes from the tool's own document, so the loop traces exactly the paths
        // the lesson checks against.
        int steps = document().steps.size();
        assertTrue(steps >= 2);
        for (int i = 0; i < steps; i++) {
            trace(i);
            if (i == 0) {
                screenshot("tutorial-step1-traced");
            }
            // After every step but the last, the tool moves to the next index and plays that
            // step's guide; after the last it goes to the eraser guide instead.
            if (i + 1 < steps) {
                assertEquals(i + 1, get(tool, "stepIndex"));
                assertEquals("next step's pencil guide", 1, get(tool, "state"));
            }
        }
        assertEquals("eraser guide", 2, get(tool, "state"));
        frames(2, null);
        assertEquals(3, get(tool, "state"));
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.paletteView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menuView1).getVisibility());
        assertEquals(0, margins(ext).leftMargin);
        assertEquals(0, margins(teach).topMargin);
        // The delta is 0, so the scale must return to exactly 1.
        assertEquals(1f, (float) get(view, "scale"), 0f);
        assertEquals(3, activity.drawPresenter.currentToolMode());
        assertFalse(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("ShowTutorial", true));
    }

    @Test
    public void idleStepShowsFingerHintAfterCountdown() throws Exception {
        start();
        frames(1, null);
        // The first lesson's first hint comes after one second: the step is not done, so the
        // check shows the finger hint.
        long hint = waitForState(5, 3000);
        // At least 900 ms must pass, so a hint shown right after the guide fails; the time is
        // measured from when waitForState starts, after frames has returned.
        assertTrue(hint >= 900);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("STUDY_ASSIST")));
        frames(5, "tutorial-finger-hint");
        assertEquals(0, get(tool, "state"));
        // Later hints wait the default countdown.
        assertEquals(-1, waitForState(5, 3000));
    }

    @Test
    public void testLabShowsFinishButtonAndDoesNotWait() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Writes the system setting the test expects TestLabDetector to read, then runs detection
        // so its static flag is set before the screen starts; stopTimer clears it.
        Settings.System.putString(app.getContentResolver(), "firebase.test.lab", "true");
        TestLabDetector.detect(app);
        // commit writes ShowTutorial synchronously, so the value is stored before start opens the
        // screen.
        app.getSharedPreferences("DrawPictureActivity", Context.MODE_PRIVATE).edit().putBoolean("ShowTutorial", false).commit();
        start();
        View button = activity.findViewById(R.id.finPathBtn);
        assertEquals(View.VISIBLE, button.getVisibility());
        // A click on the finish button completes the current step, so the index moves from 0 to 1
        // without any tracing.
        button.performClick();
        assertEquals(1, get(tool, "stepIndex"));
        frames(1, null);
        // The default countdown (5 s) does not wait: the hint comes at the timer's next tick.
        assertTrue(waitForState(5, 2500) >= 0);
    }

    @After
    public void stopTimer() throws Exception {
        if (tool != null) {
            // The timer runs on its own thread, so it is shut down and waited for, up to 3 s, or
            // it could keep changing the tool after the test ends.
            StepCountdownTimer timer = (StepCountdownTimer) get(tool, "countdownTimer");
            timer.shutdown();
            timer.join(3000);
        }
        // testLab is static, so it is reset to false by reflection to keep the test-lab result
        // from carrying into later tests.
        Field testLab = TestLabDetector.class.getDeclaredField("testLab");
        testLab.setAccessible(true);
        testLab.set(null, false);
    }

    private void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawPictureActivity.class)
                .putExtra("filename", PICTURE).putExtra("filenamewithpath", PICTURE).putExtra("USE_MODE", 2);
        // visible() attaches the window so views get real sizes, which the margin asserts and the
        // drawing bitmap need.
        activity = Robolectric.buildActivity(DrawPictureActivity.class, intent).setup().visible().get();
        ScreenInfo.init(activity);
        view = activity.findViewById(R.id.paintTeachingView2);
        // Polls up to 200 times, 20 ms apart, about 4 s in all, idling the looper each time until
        // transitionStarted is set.
        for (int i = 0; i < 200 && !(boolean) get(activity, "transitionStarted"); i++) {
            Thread.sleep(20);
            idle();
        }
        // The pen tool is fetched only after the transition starts, as the tests read its state
        // right away.
        tool = (TeachPenTool) get(activity.drawPresenter, "penTool");
    }

    /** Draws the paint view as the display would while the tool stays in the given state. */
    private void frames(int state, String screenshot) throws Exception {
        // The bitmap has the view's size, so each draw renders the whole view once; its pixels
        // matter only for screenshots.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; (int) get(tool, "state") == state; i++) {
            // 3000 passes of at least 5 ms each cap the wait at about 15 s before the test fails.
            assertTrue("animation ends", i < 3000);
            view.draw(new Canvas(bitmap));
            // The screenshot is taken on the 30th draw, partway into the state, and only when a
            // name was given.
            if (i == 30 && screenshot != null) {
                screenshot(screenshot);
            }
            Thread.sleep(5);
        }
    }

    private void screenshot(String name) throws Exception {
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.paletteView).getParent();
        // Manual draws keep the drawing clock still: animations that are over are taken off.
        for (int c = 0; c < root.getChildCount(); c++) {
            if (root.getChildAt(c).getAnimation() != null && root.getChildAt(c).getAnimation().hasEnded()) {
                root.getChildAt(c).clearAnimation();
            }
        }
        Screens.save(root, name);
    }

    /** Traces each path of the step with one finger, point by point. */
    private void trace(int step) throws Exception {
        // Path points are in document coordinates; multiplying by the view's scale turns them into
        // view pixels, so with scale 2 a point at (10, 20) is touched at (20, 40).
        float scale = (float) get(view, "scale");
        for (Object path : ((PathStepIndex) document().steps.get(step)).paths) {
            List<PathPoint> points = ((StrokePath) path).points;
            // Each path is one gesture: a down at its first point, a move at every point including
            // the first, and an up at its last.
            touch(MotionEvent.ACTION_DOWN, points.get(0), scale);
            for (PathPoint point : points) {
                touch(MotionEvent.ACTION_MOVE, point, scale);
            }
            touch(MotionEvent.ACTION_UP, points.get(points.size() - 1), scale);
        }
    }

    private void touch(int action, PathPoint point, float scale) {
        // Event times are all 0, and the events go straight to the teaching view rather than
        // through the window.
        MotionEvent event = MotionEvent.obtain(0, 0, action, point.x * scale, point.y * scale, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Idles the UI thread until the tool reaches the state; returns the milliseconds, or -1. */
    private long waitForState(int state, long limit) throws Exception {
        long begin = System.nanoTime();
        // Wall time is used, not looper time, because the countdown runs in real time on its own
        // thread.
        while ((System.nanoTime() - begin) / 1000000 < limit) {
            idle();
            if ((int) get(tool, "state") == state) {
                return (System.nanoTime() - begin) / 1000000;
            }
            // With 50 ms between checks, the returned time can overshoot the real moment by up to
            // that much plus the idle time.
            Thread.sleep(50);
        }
        return -1;
    }

    private PathStorage document() throws Exception {
        return (PathStorage) get(tool, "document");
    }

    private static ViewGroup.MarginLayoutParams margins(View v) {
        return (ViewGroup.MarginLayoutParams) v.getLayoutParams();
    }

    private static void idle() {
        // Runs only tasks already due, without moving the looper's clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
