/*
 * Drives the app through Robolectric in a fixed landscape configuration. Each activity is built
 * from the intent the previous one started, and the main looper is then advanced to run the work
 * that is waiting. For each screen it prints the visible views that have app resource ids and
 * writes a PNG of the window under target/screens.
 */
package com.braralor.artteacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: plays the host's part. Launches Splash as Android would, lets its delay pass, opens
 * the mode screen and then the picture grid, printing and saving a screenshot of each screen.
 * Run with: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // As on a device, the installed app is signed (the grid screen reads its signatures).
        Context app = RuntimeEnvironment.getApplication();
        // One signature is put on the shadow package info before any activity starts.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1})};
        // As on a device, the player can open the app's sound files.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup runs the activity through create, start and resume, and visible attaches its
        // window so the views get measured and laid out.
        Activity splash = Robolectric.buildActivity(Splash.class).setup().visible().get();
        show(splash, "1-splash");
        // Runs the tasks posted up to three seconds ahead on the main looper; the next started
        // intent is read right after this.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Activity mode = next(splash);
        show(mode, "2-mode");
        // This click is what starts the grid activity that is read next.
        mode.findViewById(com.braralor.malyshariki.R.id.imgScratchMode).performClick();
        Activity grid = next(mode);
        // Fifty rounds of a 100 ms sleep and an idle, about five seconds, give background work
        // time to post its results to the main looper.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        GridView gridView = grid.findViewById(com.braralor.malyshariki.R.id.gridLayout);
        System.out.println("grid: " + gridView.getCount() + " pictures in " + gridView.getNumColumns() + " columns");
        show(grid, "3-grid");
    }

    private static Activity next(Activity from) {
        // Takes the next recorded intent off the shadow's queue; if there is none it is null, and
        // the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type;
        try {
            // The class is found from the name in the intent's component, so only explicit intents
            // work here.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        print(root, "  ");
        // Needs a laid-out root, because a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // Views that are not visible are skipped, along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids above 0x7f000000 are printed, which leaves out framework ids and views that
        // have no id.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            System.out.println(indent + view.getResources().getResourceEntryName(view.getId()) + " ("
                    + view.getClass().getSimpleName() + ", " + view.getWidth() + "x" + view.getHeight() + ")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children get the same indent, so the output is a flat list in tree order.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
