/*
 * Loads the chosen gallery picture through the drawing presenter on a background thread. Back on
 * the UI thread, it either hides the progress bar and calls tryStartAnimation, or finishes the
 * activity.
 */
package com.braralor.artteacher;

import android.os.AsyncTask;
import android.view.View;

import com.braralor.artteacher.util.thumbnail.GalleryImage;
import com.braralor.malyshariki.R;

final class ImageLoadTask extends AsyncTask<GalleryImage, Void, Void> {
    private DrawPictureActivity activity;

    ImageLoadTask(DrawPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Void doInBackground(GalleryImage... images) {
        // Only images[0] is loaded, so at least one image must be passed. Running out of memory
        // clears layoutReady, and onPostExecute then finishes the activity.
        try {
            activity.drawPresenter.loadImage(images[0]);
            activity.layoutReady = true;
        } catch (OutOfMemoryError e) {
            activity.layoutReady = false;
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void v) {
        super.onPostExecute(v);
        if (activity.layoutReady) {
            activity.findViewById(R.id.progressBar1).setVisibility(View.GONE);
            activity.tryStartAnimation();
        } else {
            activity.finish();
        }
    }
}
