// Stand-in for the Checkout billing library's inventory entry of one product type.
package org.solovyev.android.checkout;

import java.util.List;

public final class aw {
    /** Whether the product type is supported. */
    public final boolean b;
    private final List<bu> entries;
    private final List<Purchase> purchases;

    aw(boolean supported, List<bu> entries, List<Purchase> purchases) {
        this.b = supported;
        this.entries = entries;
        this.purchases = purchases;
    }

    /** The registered products of this type. */
    public List a() {
        return entries;
    }

    /** The purchase of productId in the given state, or null. */
    public Purchase a(String productId, Purchase.State state) {
        for (Purchase purchase : purchases) {
            if (purchase.productId.equals(productId) && purchase.state == state) {
                return purchase;
            }
        }
        return null;
    }
}
