/*
 * State callbacks driven by TutorialCallback; AnimationCallback implements them for
 * DrawPictureActivity.
 */
package com.braralor.artteacher.a;

public abstract class DrawingStateListener {
    public abstract void onPause();

    public abstract void onResume();

    public abstract void onStart();
}
