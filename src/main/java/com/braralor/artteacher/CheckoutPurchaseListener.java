/*
 * Inventory callback that CheckoutApplication registers. When the inapp product list's b flag is
 * set, it finds the product whose id matches the premium SKU, ignoring case, and records that
 * product on the application. It unlocks premium only if a PURCHASED purchase exists for that
 * product with a non-null d.
 */
package com.braralor.artteacher;

import java.util.List;

import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.av;
import org.solovyev.android.checkout.aw;
import org.solovyev.android.checkout.ax;
import org.solovyev.android.checkout.bu;

final class CheckoutPurchaseListener implements av {
    private CheckoutApplication application;

    CheckoutPurchaseListener(CheckoutApplication application) {
        this.application = application;
    }

    @Override
    public final void a(ax inventory) {
        aw products = inventory.a("inapp");
        if (products.b) {
            for (bu product : (List<bu>) products.a()) {
                // The purchase is looked up for every product, but only the premium product's
                // result is used.
                Purchase purchase = products.a(product.b, Purchase.State.PURCHASED);
                if (product.b.equalsIgnoreCase("com.braralor.artteacher.premium")) {
                    this.application.premiumPurchase = product;
                    // Recording the product alone does not unlock premium; unlocking also needs
                    // this purchase with d set.
                    if (purchase != null && purchase.d != null) {
                        this.application.setPremiumUnlocked(true);
                    }
                }
            }
        }
    }
}
