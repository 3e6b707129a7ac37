/*
 * Ends the splash screen: it initializes ScreenInfo from the splash activity, opens
 * SelectModeActivity, then finishes the splash so it leaves the back stack.
 */
package com.braralor.artteacher;

import android.content.Intent;

import com.braralor.artteacher.util.display.ScreenInfo;

final class SplashRunnable implements Runnable {
    private Splash splash;

    SplashRunnable(Splash splashActivity) {
        splash = splashActivity;
    }

    @Override
    public final void run() {
        ScreenInfo.init(splash);
        splash.startActivity(new Intent(splash, SelectModeActivity.class));
        splash.finish();
    }
}
