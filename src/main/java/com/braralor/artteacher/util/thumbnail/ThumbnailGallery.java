package com.braralor.artteacher.util.thumbnail;

import android.content.Context;
import android.content.res.AssetManager;
import android.widget.GridView;

import com.braralor.artteacher.CheckoutApplication;
import com.braralor.artteacher.util.db.ImageDatabaseHelper;
import com.braralor.artteacher.util.download.DownloadManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * View element
 * displays free and paid images lists shows locks for paid not purchased
 */
public final class ThumbnailGallery {

    /**
     * Thumbnail size in pixels, shared by all adapters; setThumbSize overwrites both values and
     * keeps a 4:3 ratio.
     */
    static int thumbWidth = 300;
    static int thumbHeight = 225;

    /**
     * Names usable without premium. They are compared with GalleryImage names, which are lowercase
     * and have no .png.
     */
    private String[] builtInNames = { "barash", "barash2", "barash3", "krosh", "krosh2"
        , "krosh3", "nusha", "nusha2", "nusha3", "car", "airplane", "frog"
        , "snail2", "hypo", "octopus", "turtle", "baby", "pony"
        , "mouse", "bee", "butterfly", "caterpillar_apple2", "cute_cat", "elephant2"
        ,"fish", "boat", "sailfish" };

    private String[] savedNames = null;

    private ThumbnailListener listener = null;

    private GridView gridView;
    Context context;
    AssetManager assets;
    ThumbnailAdapter adapter;

    /**
     * Constructor
     * @param context calling context
     * @param gridView grid view control
     * @param listener receives selected and rejected images
     */
    public ThumbnailGallery(Context context, GridView gridView, ThumbnailListener listener) {

        this.context = context;

        // Names from the database are free as well; savedNames stays null when the helper returns
        // null.
        ArrayList<String> savedNamesList = ImageDatabaseHelper.loadFreeImageNames(this.context);

        if (savedNamesList != null) {
            this.savedNames = new String[savedNamesList.size()];

            this.savedNames = savedNamesList.toArray(this.savedNames);
        }

        this.assets = context.getAssets();
        this.adapter = new ThumbnailAdapter(this);

        this.gridView = gridView;
        this.listener = listener;
    }

    /**
     * Loads and displays images
     */
    public final void loadImages() {

        try {
            for (String filePath : assets.list("")) {
                if (filePath.toLowerCase().endsWith(".png")) {

                    // add to adapter
                    GalleryImage image = new GalleryImage(filePath, "");
                    this.adapter.addItem(image);
                }
            }

            // read cached images
            String cachedPath = DownloadManager.getInstance(this.context).getCachePath();
            if (cachedPath != null) {
                File cachedDir = new File(cachedPath);

                if (cachedDir.exists()) {
                    int i;

                    File [] cachedFiles = cachedDir.listFiles();
                    for (i = 0; i < cachedFiles.length; i++) {

                        File cachedImgPath = cachedFiles[i];

                        if (cachedImgPath.getName().toLowerCase().endsWith(".png")) {

                            // add to adapter
                            GalleryImage image = new GalleryImage(cachedImgPath.getName(),
                                cachedImgPath.getAbsolutePath(), true);

                            this.adapter.addItem(image);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(new GalleryItemClickListener(this));
    }

    /**
     * Passes the image to the listener as selected or rejected
     * @param image the image selected from the gallery
     */
    protected final synchronized void onImageSelected(GalleryImage image) {

        // check access
        if (CheckoutApplication.getInstance().isPremium() || this.isFreeName(image.getName())) {

            // Reached only for premium users or free names; with a null listener the selection is
            // dropped.
            if (this.listener != null) {
                // delegate selection to parent
                this.listener.onImageSelected(image);
            }

        } else {

           this.listener.onImageRejected(image);
        }
    }

    /**
     * Check if image is in the list of free paintings
     * @param imgName the name of image
     * @return true if image is in the list of free paintings
     */
    protected final boolean isFreeName(String imgName)
    {
        // Matching is exact, so imgName must already be lowercase and have no .png.
        for (int i = 0; i < this.builtInNames.length; i++) {
            if (imgName.equals(this.builtInNames[i])) {
                return true;
            }
        }

        if (this.savedNames != null)
        {
            for (int i = 0; i < this.savedNames.length; i++) {
                if (imgName.equals(this.savedNames[i])) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * sets target width for thumb preview
     * @param columnWidth full width of column
     */
    public static void setThumbSize(int columnWidth) {

    	// padding
    	columnWidth *= 0.96f;
    	
        // Width is 96% of the column, cut to int, and height is three quarters of it. For example,
        // a 500 column gives 480 x 360.
        ThumbnailGallery.thumbWidth = columnWidth;
        ThumbnailGallery.thumbHeight = (int) (ThumbnailGallery.thumbWidth / 4.0f * 3.0f);
    }

}
