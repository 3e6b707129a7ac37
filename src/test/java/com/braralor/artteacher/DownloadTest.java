/*
 * Runs DownloadService against a local StubServer serving the files under stubs/data/download. It
 * then checks the copied files, the saved image rows, the stored data hash, the progress
 * notification and the final toast. The DownloadManager singleton is cleared before and after
 * every test so each test works with its own application. The download helper starts the service
 * and steps the main looper one task at a time, recording the progress shown in notification 2,
 * until a toast other than the checking message appears or 500 rounds pass.
 */
package com.braralor.artteacher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.braralor.artteacher.stub.StubServer;
import com.braralor.artteacher.util.db.ImageDatabaseHelper;
import com.braralor.artteacher.util.db.ImageDescriptor;
import com.braralor.artteacher.util.db.ImageDescriptorList;
import com.braralor.artteacher.util.download.DownloadManager;
import com.braralor.artteacher.util.download.DownloadService;
import com.braralor.artteacher.util.thumbnail.GalleryImage;
import com.braralor.malyshariki.R;

import java.io.File;
import java.net.ConnectException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** DownloadService fetches the picture server's new and changed pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DownloadTest {
    /**
     * The files the stub server sends, compared byte for byte with the downloaded copies.
     */
    private static final File SERVED = new File("stubs/data/download");
    private StubServer server;
    private Application app;
    /**
     * The progress values seen across every download in one test, in order.
     */
    private final List<Integer> progress = new ArrayList<Integer>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Marks external storage as mounted so the app's external files directory can be used for
        // downloads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The manager is a process-wide singleton: this test's application gets its own.
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
    }

    @After
    public void tearDown() {
        // Null in the test that never starts a server.
        if (server != null) {
            server.stop();
        }
        // Cleared again so the next test does not get a manager tied to this test's application.
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
    }

    /** Runs DownloadService to its closing toast, noting the progress notification on the way. */
    private String download() throws Exception {
        return download("12345");
    }

    private String download(String dataHash) throws Exception {
        // Clears earlier toasts so only this run's toasts are read.
        ShadowToast.reset();
        Intent intent = new Intent(app, DownloadService.class).putExtra("DATA_HASH_PROPERTY", dataHash)
                .putExtra("DATA_VERSION_PROPERTY", "2");
        // startCommand(0, 1) means no flags and start id 1.
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String toast = null;
        // When nothing is queued, a round sleeps 10 ms to give the service's background work time.
        // Otherwise it runs one queued task and samples the notification right after it, so
        // progress values in between are caught.
        for (int i = 0; i < 500 && toast == null; i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
                Notification shown = shadowOf(manager).getNotification(2);
                if (shown != null) {
                    progress.add(shown.extras.getInt(Notification.EXTRA_PROGRESS));
                }
            }
            toast = ShadowToast.getTextOfLatestToast();
            // The checking toast shown at the start is not the result, so the wait goes on.
            if (toast != null && toast.equals(app.getString(R.string.checking_for_new_images))) {
                toast = null;
            }
        }
        // Null if no other toast appeared within the 500 rounds.
        return toast;
    }

    private static File cache() {
        return RuntimeEnvironment.getApplication().getExternalFilesDir(null);
    }

    private static ImageDescriptor row(String name) {
        return ImageDatabaseHelper.loadImageDescriptors(RuntimeEnvironment.getApplication()).find(name);
    }

    @Test
    public void downloadsListedPicturesThatThenOpenFromTheGrid() throws Exception {
        server = StubServer.start();
        // Nothing is stored yet, so both served pictures count as new.
        assertEquals(app.getString(R.string.new_images_are_loaded), download());
        for (String name : new String[] {"yacht", "goldstar"}) {
            // Each picture has a data file with no extension and a .png image, and both are copied
            // unchanged.
            assertArrayEquals(Files.readAllBytes(new File(SERVED, name).toPath()), Files.readAllBytes(new File(cache(), name).toPath()));
            assertArrayEquals(Files.readAllBytes(new File(SERVED, name + ".png").toPath()),
                    Files.readAllBytes(new File(cache(), name + ".png").toPath()));
        }
        // The rows keep the free flag and version from the server: yacht is free, goldstar is not
        // and is at version 2.
        assertEquals(1, row("yacht").free);
        assertEquals(0, row("goldstar").free);
        assertEquals(2, row("goldstar").version);
        // The hash passed in the intent is saved in the preferences named after the package.
        assertEquals("12345", app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString("DATA_HASH_PROPERTY", ""));
        // Along the way the progress notification showed at least 0 and 50.
        assertTrue(progress.toString(), progress.contains(0) && progress.contains(50));
        // Notification 2 is gone once the download ends.
        assertEquals(null, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2));

        // The free download shows unlocked in the grid (the paid one locked) and opens for drawing.
        // An installed app is signed, and the grid screen reads its signatures.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1})};
        // Opens the grid directly, without going through the mode screen.
        Intent open = new Intent(app, SelectPictureActivity.class).putExtra("USE_MODE", 1);
        Activity grid = Robolectric.buildActivity(SelectPictureActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView gridView = (GridView) grid.findViewById(R.id.gridLayout);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < gridView.getCount(); i++) {
            // The adapter's private items list gives the names in grid order, which are used to
            // find each picture's position.
            names.add(((GalleryImage) ReflectionHelpers.<List<?>>getField(gridView.getAdapter(), "items").get(i)).getName());
        }
        View yacht = gridView.getAdapter().getView(names.indexOf("yacht"), null, gridView);
        View goldstar = gridView.getAdapter().getView(names.indexOf("goldstar"), null, gridView);
        // The private active flag is false for yacht, which is free, and true for goldstar, which
        // is not.
        assertFalse((Boolean) ReflectionHelpers.getField(yacht, "active"));
        assertTrue((Boolean) ReflectionHelpers.getField(goldstar, "active"));
        // A click on the free picture must start DrawPictureActivity with the full path of the
        // downloaded file.
        gridView.performItemClick(yacht, names.indexOf("yacht"), 0);
        Intent draw = shadowOf(grid).getNextStartedActivity();
        assertEquals(DrawPictureActivity.class.getName(), draw.getComponent().getClassName());
        assertEquals(new File(cache(), "yacht").getAbsolutePath(), draw.getStringExtra("filenamewithpath"));
        Activity drawing = Robolectric.buildActivity(DrawPictureActivity.class, draw).setup().get();
        // Waits up to about two seconds, 100 rounds of 20 ms, for the progress bar to be hidden.
        for (int i = 0; i < 100 && drawing.findViewById(R.id.progressBar1).getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, drawing.findViewById(R.id.progressBar1).getVisibility());
        // Loading the downloaded file did not make the activity finish.
        assertFalse(drawing.isFinishing());

        // A second run finds nothing new.
        assertEquals(app.getString(R.string.you_have_all_images), download());
        // Still two rows, so the second run did not add duplicates.
        assertEquals(2, ImageDatabaseHelper.loadImageDescriptors(app).size());
    }

    @Test
    public void changedPictureUpdatesItsRow() throws Exception {
        // A goldstar row at version 1 is stored before the server starts.
        ImageDescriptorList old = new ImageDescriptorList();
        old.add(new ImageDescriptor("goldstar", "", "", "", 1, 0));
        ImageDatabaseHelper.saveImageDescriptors(app, old);
        // The id the database gave on save, which the update must keep.
        int id = row("goldstar").id;

        server = StubServer.start();
        assertEquals(app.getString(R.string.new_images_are_loaded), download());
        // Same id with a new version, so the row was updated in place rather than replaced.
        assertEquals(id, row("goldstar").id);
        assertEquals(2, row("goldstar").version);
        // yacht is added and goldstar is not duplicated.
        assertEquals(2, ImageDatabaseHelper.loadImageDescriptors(app).size());
        assertTrue(new File(cache(), "goldstar.png").isFile());
    }

    @Test
    public void failureBeforeTheRowsAreSavedReportsNothingLoaded() throws Exception {
        server = StubServer.start();
        // The data hash is parsed after the files are fetched and before the rows are saved.
        assertEquals(app.getString(R.string.you_have_all_images), download("not-a-number"));
        // Only the rows are checked here, not any files fetched before the failure.
        assertTrue(ImageDatabaseHelper.loadImageDescriptors(app).isEmpty());
    }

    @Test
    public void unreachableServerLoadsNothing() throws Exception {
        // No server is running, so the connection is refused and the no-new-images toast is still
        // shown.
        assertEquals(app.getString(R.string.you_have_all_images), download());
        // The first log entry under the Painter tag carries the connection failure.
        assertTrue(ShadowLog.getLogsForTag("Painter").get(0).throwable instanceof ConnectException);
        assertTrue(ImageDatabaseHelper.loadImageDescriptors(app).isEmpty());
        // No picture image was written.
        assertFalse(new File(cache(), "yacht.png").exists());
    }
}
