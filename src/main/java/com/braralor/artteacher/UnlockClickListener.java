package com.braralor.artteacher;

import android.view.View;

final class UnlockClickListener implements View.OnClickListener {
    private LayoutAdjuster adjuster;

    UnlockClickListener(LayoutAdjuster layoutAdjuster) {
        this.adjuster = layoutAdjuster;
    }

    @Override
    public final void onClick(View view) {
        // Reaches the activity through the adjuster and passes null to startPurchase.
        adjuster.activity.startPurchase(null);
    }
}
