package com.braralor.artteacher;

import android.view.View;

final class UnlockClickListener implements View.OnClickListener {
    private LayoutAdjuster adjuster;

    UnlockClickListener(LayoutAdjuster layoutAdjuster) {
        this.adjuster = layoutAdjuster;
    }

    @Override
    public final void onClick(View view) {
        // Reaches the activity through the adjuster and passes null to onImageRejected (the unlock-all button).
        adjuster.activity.onImageRejected(null);
    }
}
