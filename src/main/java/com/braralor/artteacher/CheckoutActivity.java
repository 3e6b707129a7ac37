/*
 * Base activity that ties a Checkout helper and background music to the activity lifecycle. The
 * helper is built from the application's shared Checkout. It receives d() in onCreate, every
 * activity result, and a() in onDestroy. Each lifecycle callback calls the matching BgmManager
 * method, keyed by the concrete subclass's name, so each subclass has its own track key.
 */
package com.braralor.artteacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.braralor.artteacher.util.sound.BgmManager;
import com.braralor.artteacher.util.testlab.TestLabDetector;

import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.a;

public class CheckoutActivity extends Activity {
    protected final a checkoutHelper;

    public CheckoutActivity() {
        // Runs during construction, before onCreate. CheckoutApplication sets its instance in its
        // own constructor, and Android creates the Application before any activity.
        this.checkoutHelper = Checkout.a(this, CheckoutApplication.getInstance().getCheckout());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.checkoutHelper.d();
        TestLabDetector.detect(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, including those for request code 51966, which
        // SelectPictureActivity registers on the helper.
        this.checkoutHelper.a(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The helper's a() and the track release both run before super.onDestroy. The track key is
        // the same class name that onStart used.
        this.checkoutHelper.a();
        BgmManager.destroyTrack(getClass().getName());
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        BgmManager.startTrack(getClass().getName());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BgmManager.restartTrack(getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        BgmManager.resumeTrack(getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        BgmManager.pauseTrack(getClass().getName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        BgmManager.stopTrack(getClass().getName());
    }
}
