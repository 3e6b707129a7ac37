/*
 * Base activity that reports each lifecycle step to BgmManager under its runtime class name.
 * Subclasses get background music that plays while any such screen is started and pauses once all
 * of them have stopped; overrides must still call super.
 */
package com.braralor.artteacher.util.sound;

import android.app.Activity;

public class MusicActivity extends Activity {

	@Override
	protected void onStart() {
		super.onStart();
		BgmManager.startTrack(this.getClass().getName());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		BgmManager.restartTrack(this.getClass().getName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		BgmManager.resumeTrack(this.getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		BgmManager.pauseTrack(this.getClass().getName());
	}

	@Override
	protected void onStop() {
		super.onStop();
		BgmManager.stopTrack(this.getClass().getName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BgmManager.destroyTrack(this.getClass().getName());
	}

}
