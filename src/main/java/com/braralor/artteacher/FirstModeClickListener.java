/*
 * Click handler that reports mode 1 to SelectModeActivity.onModeSelected; SecondModeClickListener
 * reports 2 the same way.
 */
package com.braralor.artteacher;

import android.view.View;

final class FirstModeClickListener implements View.OnClickListener {
    private SelectModeActivity activity = null;

    FirstModeClickListener(SelectModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onModeSelected(1);
    }
}
