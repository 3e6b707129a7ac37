/*
 * Starts the premium checkout request for SelectPictureActivity, using either a stored premium
 * purchase or the premium in-app product.
 */
package com.braralor.artteacher;

import org.solovyev.android.checkout.ae;
import org.solovyev.android.checkout.v;

final class CheckoutRequestListener extends ae {
    private SelectPictureActivity activity;

    CheckoutRequestListener(SelectPictureActivity selectPictureActivity) {
        this.activity = selectPictureActivity;
    }

    @Override
    public final void a(v request) {
        // With a stored premium purchase, that purchase goes to request.a. Otherwise the product
        // type "inapp" and the premium product string go to it. Both calls pass checkoutHelper.b()
        // last.
        if (CheckoutApplication.getInstance().getPremiumPurchase() != null) {
            request.a(CheckoutApplication.getInstance().getPremiumPurchase(), null, activity.checkoutHelper.b());
        } else {
            request.a("inapp", "com.braralor.artteacher.premium", null, activity.checkoutHelper.b());
        }
    }
}
