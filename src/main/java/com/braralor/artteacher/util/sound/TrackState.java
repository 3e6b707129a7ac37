/*
 * One screen's name and whether BgmManager counts it as playing.
 */
package com.braralor.artteacher.util.sound;

public final class TrackState {
	String name = "";
	boolean playing = false;

	public TrackState(String name, boolean playing) {
		this.name = name;
		this.playing = playing;
	}
}
