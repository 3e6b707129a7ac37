/*
 * Covers the splash delay, the mode buttons, the sound buttons with the background music, and the
 * social links. BgmManager keeps its player, track list and flags in static fields that survive
 * between tests run in one process, so freshMusic resets them by reflection before and after every
 * test. Music length and preparation delay come from the ShadowMediaPlayer media info set in
 * knowTheMusic. One test changes that info to show that playback waits for preparation.
 */
package com.braralor.artteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.braralor.artteacher.util.display.ScreenInfo;
import com.braralor.artteacher.util.sound.BgmManager;
import com.braralor.malyshariki.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Splash, mode buttons, sound buttons, social links. */
@RunWith(RobolectricTestRunner.class)
public class SelectModeTest {

    @Before
    public void knowTheMusic() throws Exception {
        // The host's media info for assets/sounds/back.ogg: any data source plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Resets the music state before the test too, in case an earlier test class left it
        // running.
        freshMusic();
    }

    /** The shared player and its flags as a new process has them (other tests run in this one). */
    @After
    public void freshMusic() throws Exception {
        // Private static fields, so each is read or set with a null target after setAccessible.
        Field tracks = BgmManager.class.getDeclaredField("trackStates");
        tracks.setAccessible(true);
        ((List<?>) tracks.get(null)).clear();
        BgmManager.destroyTrack("none");
        // All three flags start false, and playState starts at 0.
        for (String flag : new String[] {"playRequested", "prepared", "paused"}) {
            Field field = BgmManager.class.getDeclaredField(flag);
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
        Field state = BgmManager.class.getDeclaredField("playState");
        state.setAccessible(true);
        state.setInt(null, 0);
    }

    @Test
    public void splashOpensModeScreenAfterItsDelay() {
        // setupActivity runs the splash through create, start and resume.
        Splash splash = Robolectric.setupActivity(Splash.class);
        // Nothing starts before the delay.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing the main looper's clock by 3 s runs the delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SelectModeActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after opening the mode screen.
        assertTrue(splash.isFinishing());
        // By now the splash has recorded the screen width.
        assertTrue(ScreenInfo.width > 0);
    }

    @Test
    public void modeButtonsOpenTheGridOnceWithTheirMode() {
        ActivityController<SelectModeActivity> controller = Robolectric.buildActivity(SelectModeActivity.class).setup();
        SelectModeActivity activity = controller.get();
        // The scratch button opens the picture grid with USE_MODE 1.
        activity.findViewById(R.id.imgScratchMode).performClick();
        Intent grid = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectPictureActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals(1, grid.getIntExtra("USE_MODE", 0));
        // Further clicks start nothing until the screen resumes, so a double tap opens the grid
        // only once.
        activity.findViewById(R.id.imgScratchMode).performClick();
        activity.findViewById(R.id.imgDrawMode).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Pausing and resuming enable the buttons again.
        controller.pause().resume();
        activity.findViewById(R.id.imgDrawMode).performClick();
        // The draw button sends USE_MODE 2.
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("USE_MODE", 0));
        // Destroyed so that the shared music is released.
        controller.pause().stop().destroy();
    }

    @Test
    public void soundButtonsPauseAndResumeTheMusicAndSwap() throws Exception {
        ActivityController<SelectModeActivity> controller = Robolectric.buildActivity(SelectModeActivity.class).setup();
        SelectModeActivity activity = controller.get();
        // Lets the prepared player start playing.
        shadowOf(Looper.getMainLooper()).idle();
        // The player is a private static field of BgmManager.
        Field field = BgmManager.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(null);
        assertTrue(player.isPlaying());
        View off = activity.findViewById(R.id.imageViewSoundOff);
        View on = activity.findViewById(R.id.imageViewSoundOn);
        // Sound off pauses the music and swaps which button is visible.
        off.performClick();
        assertFalse(player.isPlaying());
        assertEquals(View.INVISIBLE, off.getVisibility());
        assertEquals(View.VISIBLE, on.getVisibility());
        on.performClick();
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, off.getVisibility());
        assertEquals(View.INVISIBLE, on.getVisibility());
        // The last screen leaving releases the player; the next screen builds a new one, which
        // starts once it has prepared (here after half a second) and not before.
        controller.pause().stop().destroy();
        // The static player is null after release.
        assertNull(field.get(null));
        // Each source now takes 500 ms to prepare.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 500));
        // Only create runs, so the new player can be reached before start and resume.
        controller = Robolectric.buildActivity(SelectModeActivity.class).create();
        player = (MediaPlayer) field.get(null);
        // Any call the player's state does not allow, such as start before preparing, now fails
        // the test.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        controller.start().resume();
        // Still preparing, so not playing yet.
        assertFalse(player.isPlaying());
        // One second covers the 500 ms preparation, after which playback starts.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(player.isPlaying());
    }

    @Test
    public void socialIconsOpenTheirLinks() {
        SelectModeActivity activity = Robolectric.setupActivity(SelectModeActivity.class);
        // Icons and their link strings are paired by index.
        int[] icons = {R.id.facebook, R.id.vkontakte, R.id.ok, R.id.inst, R.id.youtube};
        int[] links = {R.string.fbURI, R.string.vkURI, R.string.okURI, R.string.instURI, R.string.ytURI};
        for (int i = 0; i < icons.length; i++) {
            activity.findViewById(icons[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Each icon opens an intent whose data is its link string.
            assertEquals(activity.getString(links[i]), intent.getDataString());
        }
    }
}
