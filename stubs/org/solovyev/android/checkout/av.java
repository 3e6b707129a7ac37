// Stand-in for the Checkout billing library's inventory callback.
package org.solovyev.android.checkout;

public interface av {
    void a(ax inventory);
}
