/*
 * Checks push registration started by SelectModeActivity and the handling of push messages. Each
 * test has its own StubServer that records posted registrations; startModeScreen polls until the
 * first posted id is also in the mode screen's preferences, since registration runs in the
 * background. Play services count as present only after installPlayServices registers their
 * package with the shadow package manager. push sends a message broadcast, runs the
 * GcmIntentService the receiver started and waits for it to release the receiver's wake lock, and
 * the notification it posts is read back under id 1.
 */
package com.braralor.artteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.PowerManager;

import com.braralor.artteacher.stub.StubServer;
import com.braralor.artteacher.util.push.GcmIntentService;
import com.braralor.malyshariki.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

/** Push registration on the mode screen, push messages as notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Replaced in one test, which stops it and starts a new one.
     */
    private StubServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void installPlayServices() {
        // A bare package entry under this name is enough for the app to find Play services
        // installed.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
    }

    private SharedPreferences prefs() {
        // Mode 0 is private mode; this file holds the registration id and the app version it was
        // made for.
        return app.getSharedPreferences("SelectModeActivity", 0);
    }

    /** Starts the mode screen and waits until the id it posted is stored (or 3 s). */
    private void startModeScreen() throws Exception {
        Robolectric.buildActivity(SelectModeActivity.class).setup();
        // Up to 100 rounds of 30 ms (3 s), each running the main looper, until the first posted
        // regid equals the stored one.
        for (int i = 0; i < 100 && (server.registrations().isEmpty()
                || !prefs().getString("registration_id", "").equals(server.registrations().get(0).get("regid"))); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void registersOncePerVersionWithPlayServices() throws Exception {
        installPlayServices();
        startModeScreen();
        assertEquals(1, server.registrations().size());
        Map<String, String> posted = server.registrations().get(0);
        // The post carries lang "en", the locale of the test environment.
        assertEquals("en", posted.get("lang"));
        assertFalse(posted.get("regid").isEmpty());
        assertEquals(posted.get("regid"), prefs().getString("registration_id", ""));
        // The id is stored with app version 1.
        assertEquals(1, prefs().getInt("appVersion", 0));

        // A second start finds an id stored for the current version and posts nothing within 300
        // ms.
        Robolectric.buildActivity(SelectModeActivity.class).setup();
        Thread.sleep(300);
        assertEquals(1, server.registrations().size());
    }

    @Test
    public void idStoredByAnotherVersionIsRenewed() throws Exception {
        installPlayServices();
        // An id stored for version 0, which differs from the current 1, is replaced.
        prefs().edit().putString("registration_id", "old-id").putInt("appVersion", 0).commit();
        startModeScreen();
        assertEquals(1, server.registrations().size());
        String regid = server.registrations().get(0).get("regid");
        assertNotEquals("old-id", regid);
        assertEquals(regid, prefs().getString("registration_id", ""));
        assertEquals(1, prefs().getInt("appVersion", 0));
    }

    @Test
    public void idIsStoredOnlyOnceTheServerHasItSoAFailedPostIsRetried() throws Exception {
        installPlayServices();
        // With the server down the post fails.
        server.stop();
        Robolectric.buildActivity(SelectModeActivity.class).setup();
        // Waits up to 20 rounds of 30 ms; the id must still be empty, as it is stored only after
        // the server has accepted it.
        for (int i = 0; i < 20 && prefs().getString("registration_id", "").isEmpty(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(prefs().getString("registration_id", "").isEmpty());

        // With a new server and a new screen start, registration is tried again and the id is
        // stored this time.
        server = StubServer.start();
        startModeScreen();
        assertEquals(1, server.registrations().size());
        assertEquals(server.registrations().get(0).get("regid"), prefs().getString("registration_id", ""));
    }

    @Test
    public void withoutPlayServicesErrorDialogShowsAndNothingIsPosted() throws Exception {
        // No Play services package is installed in this test.
        startModeScreen();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(server.registrations().isEmpty());
        assertTrue(prefs().getString("registration_id", "").isEmpty());
    }

    /** Delivers a push broadcast and runs the service the receiver started; returns the wake lock. */
    private PowerManager.WakeLock push(Intent message) throws Exception {
        // The action plus the app's package as category make the app's push receiver take the
        // broadcast.
        app.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver starts GcmIntentService rather than handling the message itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // The receiver holds a wake lock before the service runs.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // Robolectric does not run started services by itself, so the test builds it and delivers
        // the start command (flags 0, start id 1).
        Robolectric.buildService(GcmIntentService.class, started).create().startCommand(0, 1);
        // Up to 2 s (100 × 20 ms) for the service to release the lock, which it must do even when
        // it shows no notification.
        for (int i = 0; i < 100 && lock.isHeld(); i++) {
            Thread.sleep(20);
        }
        assertFalse(lock.isHeld());
        return lock;
    }

    private Notification shown() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications go out under id 1, so each new one replaces the last and this returns the
        // latest.
        return shadowOf(manager).getNotification(1);
    }

    private static String text(Notification notification, String key) {
        // A missing extra comes out as the string "null".
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    @Test
    public void pushMessagesPostNotificationThatOpensSplash() throws Exception {
        // Type 0 takes its title and text as string resource ids.
        push(new Intent().putExtra("messageType", 0).putExtra("msgId", R.string.new_images_are_loaded)
                .putExtra("titleId", R.string.app_name));
        Notification notification = shown();
        assertEquals(app.getString(R.string.app_name), text(notification, Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.new_images_are_loaded), text(notification, Notification.EXTRA_TEXT));
        // Sending the notification's content intent opens Splash.
        notification.contentIntent.send();
        assertEquals(Splash.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Type 1 carries its own title and message, and the message is shown as big text.
        push(new Intent().putExtra("messageType", 1).putExtra("title", "News").putExtra("message", "Three new pictures"));
        assertEquals("News", text(shown(), Notification.EXTRA_TITLE));
        assertEquals("Three new pictures", text(shown(), Notification.EXTRA_BIG_TEXT));

        // Another message type (here deleted messages) shows nothing, yet releases the lock.
        push(new Intent().putExtra("message_type", "deleted_messages").putExtra("messageType", 1).putExtra("title", "Gone"));
        // The title is still the previous one, so the last push posted no notification.
        assertEquals("News", text(shown(), Notification.EXTRA_TITLE));
    }
}
