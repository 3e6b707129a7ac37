package com.braralor.artteacher;

import android.view.View;
import android.widget.ImageView;

import com.braralor.artteacher.util.sound.BgmManager;

final class ShowNextClickListener implements View.OnClickListener {
    private ImageView view2 = null;
    private ImageView view3 = null;

    ShowNextClickListener(SelectModeActivity activity, ImageView imageView2, ImageView imageView3) {
        view2 = imageView2;
        view3 = imageView3;
    }

    @Override
    public final void onClick(View v) {
        // Suspends BgmManager playback, then hides view2 and shows view3. The activity argument is
        // not kept.
        BgmManager.suspendPlayback();
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.VISIBLE);
    }
}
