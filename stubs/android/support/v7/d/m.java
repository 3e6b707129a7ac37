// Stand-in for the media router: a is the global router, d() checks that the caller is on the main
// thread.
package android.support.v7.d;

import android.os.Looper;

public final class m {
    static p a = new p();

    static void d() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("The media router must be used on the main thread.");
        }
    }
}
