// Stand-in for the Checkout billing library's product entry (one registered id).
package org.solovyev.android.checkout;

public final class bu {
    final String product;
    /** The product id. */
    public final String b;

    bu(String product, String id) {
        this.product = product;
        this.b = id;
    }
}
