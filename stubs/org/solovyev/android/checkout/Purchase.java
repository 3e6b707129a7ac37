// Stand-in for the Checkout billing library's purchase record.
package org.solovyev.android.checkout;

public final class Purchase {
    public enum State { PURCHASED }

    final String productId;
    final State state;
    /** The purchase token. */
    public final String d;

    Purchase(String productId, State state, String token) {
        this.productId = productId;
        this.state = state;
        this.d = token;
    }
}
