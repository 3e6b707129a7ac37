/*
 * Handles purchase callbacks for SelectPictureActivity. a(Object) records premium as unlocked,
 * hides the unlock-all banner and shows a thanks toast. a(int, Exception) shows a purchase-error
 * toast and ignores both arguments.
 */
package com.braralor.artteacher;

import android.widget.Toast;

import com.braralor.malyshariki.R;

import org.solovyev.android.checkout.bp;

final class PurchaseListener implements bp {
    private SelectPictureActivity activity = null;

    PurchaseListener(SelectPictureActivity thumbnailSelector) {
        activity = thumbnailSelector;
    }

    @Override
    public final void a(Object data) {
        CheckoutApplication.getInstance().setPremiumUnlocked(true);
        activity.hideUnlockAll(true);
        Toast.makeText(activity, R.string.thanks_for_premium, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void a(int i, Exception e) {
        Toast.makeText(activity, R.string.error_while_purchasing, Toast.LENGTH_LONG).show();
    }
}
