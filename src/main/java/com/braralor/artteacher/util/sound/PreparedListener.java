/*
 * Marks the shared player prepared and replays a play request made before preparation finished.
 */
package com.braralor.artteacher.util.sound;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
	@Override
	public final void onPrepared(MediaPlayer mp) {
		BgmManager.prepared = true;
		if (BgmManager.playRequested)
			BgmManager.requestPlay();
	}
}
