/*
 * Callback that ModeMenu.selectMode notifies with each requested mode, known or not.
 */
package com.braralor.artteacher.a;

public abstract class ModeChangeListener {
    public abstract void onModeChanged(int mode);
}
