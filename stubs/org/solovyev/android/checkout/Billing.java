// Stand-in for the Checkout billing library's billing connection: there is no store here, so it
// answers unpaid. Which products count as bought is kept for the whole process (like a store account,
// outside any one app start) and only a test's own call to markPurchased changes it. The configured
// key is never read.
package org.solovyev.android.checkout;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Billing {
    /** Purchase tokens by product id; empty unless a test marks a product purchased. */
    private static final Map<String, String> tokens = new HashMap<String, String>();

    public Billing(Context context, l configuration) {
    }

    /** Starts the connection; there is no store to connect to. */
    public void b() {
    }

    /** Test hook: the store now records productId as bought, with a fresh purchase token. */
    public static synchronized void markPurchased(String productId) {
        tokens.put(productId, UUID.randomUUID().toString());
    }

    /** Test hook: the store forgets every purchase again. */
    public static synchronized void clearPurchases() {
        tokens.clear();
    }

    /** The recorded purchase of productId, or null while it is unpaid. */
    static synchronized Purchase purchaseOf(String productId) {
        String token = tokens.get(productId);
        return token == null ? null : new Purchase(productId, Purchase.State.PURCHASED, token);
    }
}
