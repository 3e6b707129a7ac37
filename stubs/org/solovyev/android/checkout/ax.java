// Stand-in for the Checkout billing library's loaded inventory, one entry per product type.
package org.solovyev.android.checkout;

import java.util.HashMap;
import java.util.Map;

public final class ax {
    final Map<String, aw> byType = new HashMap<String, aw>();

    /** The entry for a product type; an unregistered type is unsupported and empty. */
    public aw a(String product) {
        aw entry = byType.get(product);
        return entry != null ? entry : new aw(false, new java.util.ArrayList<bu>(), new java.util.ArrayList<Purchase>());
    }
}
