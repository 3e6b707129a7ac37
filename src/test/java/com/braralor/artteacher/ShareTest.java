/*
 * Drives the drawing screen through Robolectric to check what happens when its socialDlgLayout
 * view is tapped: in mode 1 a dialog opens with a grid of share targets and save, cancel and close
 * buttons, and in mode 2 the screen just finishes. Before every test, setUp installs four fake
 * apps with ACTION_SEND filters in the shadow package manager, so the grid's content depends on
 * that set. Every interaction goes through tap, which sends a down and up pair through the window
 * and then runs two seconds of queued main-looper work. That way dialogs, toasts and started
 * intents are in place before the asserts read them, and isPng checks both the saved and the
 * shared file.
 */
package com.braralor.artteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.braralor.artteacher.util.share.PackageRankComparator;
import com.braralor.malyshariki.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Back on the drawing screen, the share dialog and its buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ShareTest {

    @Before
    public void setUp() throws Exception {
        // AsyncTask background work runs on the calling thread, so work the screen starts in the
        // background finishes inside the tap that started it; only the posted results still need
        // the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Two apps take image/png exactly, one takes any image through a wildcard and one takes
        // only text, so the ranking test sees listed, unlisted and excluded packages.
        takes("com.example.notes", "image/png");
        takes("com.whatsapp", "image/*");
        takes("com.example.texts", "text/plain");
        takes("ru.ok.android", "image/png");
    }

    /** Installs an app whose share activity accepts the given type. */
    private static void takes(String pkg, String type) throws Exception {
        // The activity's class name is the package plus ".Share", which is the component the share
        // test expects in the started intent.
        ComponentName share = new ComponentName(pkg, pkg + ".Share");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity must be registered before an intent filter can be attached to it.
        packages.addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType(type);
        packages.addIntentFilterForActivity(share, filter);
    }

    private static void idle() {
        // idleFor moves the paused main looper's clock forward two seconds and runs every task due
        // by then, delayed posts included, not only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static Activity openDrawing(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawPictureActivity.class)
            .putExtra("filename", "boat").putExtra("filenamewithpath", "boat")
            .putExtra("externalStorage", false).putExtra("USE_MODE", mode);
        Activity activity = Robolectric.buildActivity(DrawPictureActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** A finger press and release on the middle of view, through its window. */
    private static void tap(View view) {
        // Window coordinates are used because the events go to the root view, which hit-tests down
        // to whatever view lies under that point; a covered or hidden view would not receive them.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        // Down and up share one point and are 50 ms apart, well under the long-press delay, so the
        // pair counts as a click.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static Dialog back(Activity activity) {
        // The dialog is looked up as the most recent one shown, so it must be this tap that opened
        // it.
        tap(activity.findViewById(R.id.socialDlgLayout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static boolean isPng(File file) throws Exception {
        // Only the first four bytes are compared with the start of the PNG signature; the decode
        // then checks that the whole file is a readable image.
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(file)) {
            in.read(head);
        }
        return Arrays.equals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head)
            && BitmapFactory.decodeFile(file.getPath()).getWidth() > 0;
    }

    @Test
    public void backInScratchModeListsImageAppsRankedAndSharesWithTheChosenOne() throws Exception {
        // Mode 1 is the one in which this tap offers the share dialog; backInDrawModeClosesAtOnce
        // uses 2.
        Activity activity = openDrawing(1);
        Dialog dialog = back(activity);
        GridView apps = (GridView) dialog.findViewById(R.id.social_grid);
        List<String> listed = new ArrayList<String>();
        // The adapter's order is read, not the children, so every listed app is counted even if it
        // is off screen.
        for (int i = 0; i < apps.getCount(); i++) {
            listed.add(((ResolveInfo) apps.getItemAtPosition(i)).activityInfo.packageName);
        }
        // Known apps in their rank order, the unknown image app after them, the text app left out.
        assertEquals(Arrays.asList("ru.ok.android", "com.whatsapp", "com.example.notes"), listed);

        // Child 1 is com.whatsapp because the grid starts at position 0, so child indexes and
        // adapter positions line up.
        tap(apps.getChildAt(1));
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.whatsapp", "com.whatsapp.Share"), shared.getComponent());
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // Only the Uri's path is read, so the test relies on it pointing at a local file.
        Uri image = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(isPng(new File(image.getPath())));
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }

    private static ResolveInfo app(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        return info;
    }

    @Test
    public void unlistedAppsRankAfterListedOnesAndEqualAmongThemselves() {
        // Built with null, since the ranking checked here needs no other input.
        PackageRankComparator rank = new PackageRankComparator(null);
        ResolveInfo notes = app("com.example.notes"), paint = app("com.example.paint"), ok = app("ru.ok.android");
        assertEquals(0, rank.compare(notes, paint));
        assertEquals(0, rank.compare(paint, notes));
        // ru.ok.android sorts first from either side, so compare is antisymmetric for a listed
        // package against an unlisted one.
        assertTrue(rank.compare(ok, notes) < 0 && rank.compare(notes, ok) > 0);
    }

    @Test
    public void saveWritesPngAndToastsItsPath() throws Exception {
        Activity activity = openDrawing(1);
        // The save button is looked up in the dialog returned by back, not in the activity, since
        // it lives in the dialog's window.
        tap(back(activity).findViewById(R.id.saveBtn));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Picture saved: "));
        // The path is everything after the fixed prefix, so the toast must carry the file path
        // with nothing appended.
        assertTrue(isPng(new File(toast.substring("Picture saved: ".length()))));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelOnlyDismissesAndCloseClosesTheScreen() {
        Activity activity = openDrawing(1);
        Dialog dialog = back(activity);
        tap(dialog.findViewById(R.id.cancelBtn));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // back is called again because cancel dismissed the first dialog; the same tap must open a
        // fresh one.
        dialog = back(activity);
        tap(dialog.findViewById(R.id.justCloseBtn));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // No intent was queued, so closing finishes the screen without sharing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backInDrawModeClosesAtOnce() {
        Activity activity = openDrawing(2);
        tap(activity.findViewById(R.id.socialDlgLayout));
        assertTrue(activity.isFinishing());
        // Robolectric resets shown dialogs between tests, so null here means this tap opened none.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
