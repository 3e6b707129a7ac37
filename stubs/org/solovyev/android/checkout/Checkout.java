// Stand-in for the Checkout billing library's checkout: holds the registered products and makes
// inventories and activity helpers.
package org.solovyev.android.checkout;

import android.app.Activity;

public final class Checkout {
    final bg products;

    /**
     * The billing argument is dropped here, unlike the library's checkout, which keeps it to run
     * its requests.
     */
    private Checkout(Billing billing, bg products) {
        this.products = products;
    }

    /** The application's checkout over billing for the given products. */
    public static Checkout a(Billing billing, bg products) {
        return new Checkout(billing, products);
    }

    /** A helper for one activity, sharing the application's checkout. */
    public static a a(Activity activity, Checkout checkout) {
        return new a(activity, checkout);
    }

    /** Starts the checkout; billing needs no more setup here. */
    public void d() {
    }

    /** Makes an inventory of the registered products. */
    public au e() {
        return new au(this);
    }
}
