// Stand-in for the Checkout billing library's inventory: lists the registered products and which
// of them the store records as bought.
package org.solovyev.android.checkout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class au {
    private final Checkout checkout;

    au(Checkout checkout) {
        this.checkout = checkout;
    }

    /** Loads the inventory and hands it to the listener. */
    public void a(av listener) {
        ax inventory = new ax();
        for (Map.Entry<String, List<String>> type : checkout.products.ids.entrySet()) {
            List<bu> entries = new ArrayList<bu>();
            List<Purchase> purchases = new ArrayList<Purchase>();
            for (String id : type.getValue()) {
                entries.add(new bu(type.getKey(), id));
                Purchase purchase = Billing.purchaseOf(id);
                if (purchase != null) {
                    purchases.add(purchase);
                }
            }
            // Marks every registered type as supported, unlike the library, which asks the store
            // whether billing supports each type.
            inventory.byType.put(type.getKey(), new aw(true, entries, purchases));
        }
        listener.a(inventory);
    }
}
