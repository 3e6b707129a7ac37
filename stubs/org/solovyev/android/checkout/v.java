// Stand-in for the Checkout billing library's billing requests: a purchase succeeds only when the
// store records the product as bought (a test's mark); otherwise it reports billing unavailable.
package org.solovyev.android.checkout;

public final class v {
    /** Play Billing's response code for "billing unavailable". */
    static final int BILLING_UNAVAILABLE = 3;

    v() {
    }

    /** Purchases a product entry taken from the inventory. */
    public void a(bu product, String payload, bp listener) {
        a(product.product, product.b, payload, listener);
    }

    /** Purchases productId of the given product type. */
    public void a(String product, String productId, String payload, bp listener) {
        // Answers at once from the purchases Billing records, unlike the library, which opens the
        // store's purchase screen first.
        Purchase purchase = Billing.purchaseOf(productId);
        if (purchase != null) {
            listener.a(purchase);
        } else {
            listener.a(BILLING_UNAVAILABLE, new IllegalStateException("No store: " + productId + " cannot be bought here"));
        }
    }
}
