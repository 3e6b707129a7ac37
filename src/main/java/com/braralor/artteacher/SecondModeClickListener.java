/*
 * Click handler that reports mode 2 to SelectModeActivity.onModeSelected; FirstModeClickListener
 * does the same with 1.
 */
package com.braralor.artteacher;

import android.view.View;

final class SecondModeClickListener implements View.OnClickListener {
    private SelectModeActivity activity = null;

    SecondModeClickListener(SelectModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onModeSelected(2);
    }
}
