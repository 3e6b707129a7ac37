// Stand-in for the Checkout billing library's ready listener: told when billing requests can be made.
package org.solovyev.android.checkout;

public abstract class ae {
    public abstract void a(v requests);
}
