// Stand-in for the Checkout billing library's activity helper: holds the activity's purchase flow
// listener and runs billing requests for it.
package org.solovyev.android.checkout;

import android.app.Activity;
import android.content.Intent;

public final class a {
    private bp purchaseFlow;

    /**
     * Ignores the activity and the checkout, unlike the library's activity helper, which keeps
     * both to open store screens.
     */
    a(Activity activity, Checkout checkout) {
    }

    /** Starts the helper; nothing to set up here. */
    public void d() {
    }

    /** Creates the purchase flow whose results go to listener. */
    public void a(int requestCode, bp listener) {
        purchaseFlow = listener;
    }

    /** The purchase flow's listener. */
    public bp b() {
        return purchaseFlow;
    }

    /** Runs the listener with billing requests. */
    public void a(ae listener) {
        listener.a(new v());
    }

    /** Activity results: the stand-in opens no store screen, so none is ever its own. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /** Stops the helper and drops its purchase flow. */
    public void a() {
        purchaseFlow = null;
    }
}
