/*
 * Decodes one gallery thumbnail off the UI thread and hands it to the cell view. The image size is
 * read first, then the image is decoded with a sample size close to the thumbnail dimensions.
 * Local images are read from a file and the rest from assets. The result is stored in the
 * application bitmap cache under the image name. The view is held weakly, and the result is
 * dropped if the view is gone or decoding failed.
 */
package com.braralor.artteacher.util.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.braralor.artteacher.CheckoutApplication;
import com.braralor.artteacher.util.stat.StatTracker;
import com.braralor.artteacher.view.LockedImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * background processing for decoding preview
 */
final class ThumbnailLoadTask extends AsyncTask {

    private ThumbnailAdapter adapter = null;
    private final WeakReference weakView;

    @Override
    protected final Object doInBackground(Object[] paths) {

        return this.decodeBitmap((GalleryImage[]) paths);
    }

    @Override
    protected final void onPostExecute(Object item) {

        Bitmap bmp = (Bitmap) item;
        if (bmp != null) {

            LockedImageView v = (LockedImageView) this.weakView.get();

            if (v != null) {

                // scaled to fix size
                v.setImageBitmap(bmp);
            }
        }
    }

    /**
     * Constructor
     * @param adapter image gallery adapter to load data
     * @param view view element that receives the decoded bitmap
     */
    public ThumbnailLoadTask(ThumbnailAdapter adapter, LockedImageView view) {

        super();
        this.adapter = adapter;
        this.weakView = new WeakReference(view);
    }

    /**
     * Decodes a preview of the first image and caches it
     * @param imagePath gallery images, only the first one is decoded
     * @return decoded and scaled preview bitmap
     */
    private Bitmap decodeBitmap(GalleryImage... imagePath) {

        Bitmap bitmap = null;

        boolean cacheCleared = false;
        boolean retry;

        do {

            retry = false;

            try {
                GalleryImage image = imagePath[0];
                int reqWidth = ThumbnailGallery.thumbWidth;
                int reqHeight = ThumbnailGallery.thumbHeight;

                // read only the image size first
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;

                if (image.isLocal()) {
                    BitmapFactory.decodeFile(image.getPath(), options);
                } else {
                    try (InputStream in = this.adapter.gallery.assets.open(image.getPath())) {
                        BitmapFactory.decodeStream(in, null, options);
                    }
                }

                int height = options.outHeight;
                int width = options.outWidth;

                // Only the shorter side is compared, and the thumbnail defaults to 300x225. A
                // 1200x900 image gives 900/225 = 4, which decodes near 300x225. A 600x800 image
                // gives 600/300 = 2. A 200x150 image fits and stays at 1.
                options.inSampleSize = height <= reqHeight && width <= reqWidth ? 1
                    : width > height ? Math.round((float) height / reqHeight) : Math.round((float) width / reqWidth);
                options.inJustDecodeBounds = false;

                if (image.isLocal()) {
                    bitmap = BitmapFactory.decodeFile(image.getPath(), options);
                } else {
                    try (InputStream in = this.adapter.gallery.assets.open(image.getPath())) {
                        bitmap = BitmapFactory.decodeStream(in, null, options);
                    }
                }

                if (bitmap == null) {

                    // A failed decode is reported but not cached, so a later getView for this
                    // image starts a new load.
                    StatTracker.trackError("Cannot decode image " + imagePath[0].getName());

                } else {
                    // cache
                    CheckoutApplication.getInstance().cacheBitmap(imagePath[0].getName(), bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                // free cached bitmaps and try once more
                CheckoutApplication.getInstance().clearBitmapCache();
                // The cache is cleared on every out-of-memory error, but the decode is repeated
                // only once; after a second error the loop ends with whatever bitmap holds.
                if (!cacheCleared) {
                    cacheCleared = true;
                    retry = true;
                }
            }
        } while (retry);

        return bitmap;
    }

}
