/*
 * Splash screen that shows its layout and posts a SplashRunnable after 3000 ms. If setContentView
 * throws, the delay drops to 1 ms.
 */
package com.braralor.artteacher;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.braralor.malyshariki.R;

public class Splash extends Activity {

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        int delay = 3000;

        try {
            setContentView(R.layout.activity_splash);
        } catch (Exception e) {
            delay = 1;
        }
        // new Handler() binds to the main looper, because onCreate runs on the main thread.
        new Handler().postDelayed(new SplashRunnable(this), delay);
    }
}
