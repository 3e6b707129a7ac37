// Stand-in for the Checkout billing library's product list: product type -> product ids.
package org.solovyev.android.checkout;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class bg {
    final Map<String, List<String>> ids = new LinkedHashMap<String, List<String>>();

    public static bg a() {
        return new bg();
    }

    /** Registers ids under the product type (e.g. "inapp"). */
    public bg a(String product, List<String> productIds) {
        ids.put(product, productIds);
        return this;
    }
}
