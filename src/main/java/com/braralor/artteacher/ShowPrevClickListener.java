package com.braralor.artteacher;

import android.view.View;
import android.widget.ImageView;

import com.braralor.artteacher.util.sound.BgmManager;

final class ShowPrevClickListener implements View.OnClickListener {
    private ImageView clickedView = null;
    private ImageView otherView = null;

    ShowPrevClickListener(SelectModeActivity activity, ImageView clickedView, ImageView otherView) {
        this.clickedView = clickedView;
        this.otherView = otherView;
    }

    @Override
    public final void onClick(View v) {
        // Resumes BgmManager playback, then hides the clicked view and shows the other. The
        // activity argument is not kept.
        BgmManager.resumePlayback();
        clickedView.setVisibility(View.INVISIBLE);
        otherView.setVisibility(View.VISIBLE);
    }
}
