/*
 * Plays one looping background track, shared by all screens, through a static MediaPlayer that
 * init prepares asynchronously; PreparedListener then marks it prepared and replays any earlier
 * requestPlay. Screens report lifecycle steps by name into trackStates. Music resumes while any
 * entry is playing, pauses on stop when none is, and both players are released on destroy when
 * none is. suspendPlayback and resumePlayback hold the music paused whatever the screens report.
 */
package com.braralor.artteacher.util.sound;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import java.io.IOException;
import java.util.ArrayList;

public final class BgmManager {
	private static ArrayList<TrackState> trackStates = new ArrayList<TrackState>();
	private static SoundPool soundPool = null;
	private static MediaPlayer mediaPlayer = null;
	private static ArrayList<Integer> soundNames = new ArrayList<Integer>();
	static boolean playRequested = false;
	static boolean prepared = false;

	// 0 - ничего
	// 1 - играет
	// 2 - пауза
	private static int playState = 0;
	private static boolean paused = false;

	@SuppressLint("NewApi")
	public static synchronized void init(Context context) {
		// The pool is built only once: before Lollipop through the older constructor with 2
		// streams, and from Lollipop on through the builder with 3.
		if (null == soundPool) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
				soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
			else {
				SoundPool.Builder builder = new SoundPool.Builder();
				builder.setMaxStreams(3);
				soundPool = builder.build();
			}
			for (Integer s : soundNames) {
				loadSound(null, context);
			}
		}
		if (null == mediaPlayer) {
			mediaPlayer = new MediaPlayer();
			AssetFileDescriptor descriptor;
			try {
				descriptor = context.getAssets().openFd("sounds/back.ogg");
				mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
						descriptor.getStartOffset(), descriptor.getLength());
				descriptor.close();
				mediaPlayer.setLooping(true);
				mediaPlayer.setVolume(0.5f, 0.5f);
				mediaPlayer.setOnPreparedListener(new PreparedListener());
				// prepareAsync returns at once. Until the listener fires, prepared is false and
				// every play, resume or pause call returns without touching the player; if setup
				// throws, the player stays unprepared.
				mediaPlayer.prepareAsync();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	synchronized private static int loadSound(String name, Context context) {
		AssetFileDescriptor descriptor = null;
		try {
			descriptor = context.getAssets().openFd("sounds/" + name);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return soundPool.load(descriptor, 1);
	}

	public synchronized static void requestPlay() {
		// A request made before preparation is kept here, and the listener replays it.
		playRequested = true;
		if (!prepared)
			return;
		// A player left paused by pause() is not restarted here; resumeIfReady does that and also
		// honours the suspend flag.
		if (null != soundPool && playState != 2) {
			mediaPlayer.start();
			playState = 1;
		}
	}

	private static void resumeIfReady() {
		if (!prepared)
			return;
		if (null == mediaPlayer)
			return;
		// Resumes only from the paused state and never while suspended; a player that was never
		// started (state 0) needs requestPlay.
		if (playState == 2 && !paused) {
			mediaPlayer.start();
			playState = 1;
		}
	}

	private static void pause() {
		if (!prepared)
			return;
		if (null == mediaPlayer)
			return;
		if (playState == 1) {
			mediaPlayer.pause();
			playState = 2;
		}
	}

	private static void updateTrack(String name, boolean playing) {
		// Sets the flag on every entry with this name, ignoring case, and then appends another
		// entry with the same flag.
		for (TrackState t : trackStates) {
			if (t.name.equalsIgnoreCase(name))
				t.playing = playing;
		}
		TrackState newTrack = new TrackState(name, playing);
		trackStates.add(newTrack);
	}

	private static boolean isAnyPlaying() {
		boolean anyIsPlaying = false;
		for (TrackState t : trackStates) {
			// An empty list counts as not playing.
			anyIsPlaying |= t.playing;
		}
		return anyIsPlaying;
	}

	public static void startTrack(String name) {
		updateTrack(name, true);
		if (isAnyPlaying()) {
			resumeIfReady();
		}
	}

	public static void restartTrack(String name) {
		updateTrack(name, true);
		if (isAnyPlaying()) {
			resumeIfReady();
		}
	}

	public static void resumeTrack(String name) {
		updateTrack(name, true);
	}

	/**
	 * Pausing a screen only clears its flag; the music itself pauses only when a screen stops.
	 */
	public static void pauseTrack(String name) {
		updateTrack(name, false);
	}

	public static void stopTrack(String name) {
		updateTrack(name, false);
		if (!isAnyPlaying()) {
			pause();
		}
	}

	/**
	 * When the last screen goes, both players are released; init must run again before any
	 * playback, and the new player counts as unprepared and not playing until it has prepared.
	 */
	public static void destroyTrack(String name) {
		updateTrack(name, false);
		if (!isAnyPlaying()) {
			trackStates.clear();
			if (soundPool != null) {
				soundPool.release();
				soundPool = null;
			}
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
				prepared = false;
				playState = 0;
			}
		}
	}

	public static void suspendPlayback() {
		// The flag blocks resumeIfReady until resumePlayback clears it.
		paused = true;
		pause();
	}

	public static void resumePlayback() {
		paused = false;
		resumeIfReady();
	}

}
