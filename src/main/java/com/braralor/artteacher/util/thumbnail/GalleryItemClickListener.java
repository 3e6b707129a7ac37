package com.braralor.artteacher.util.thumbnail;

import android.view.View;
import android.widget.AdapterView;

/**
 * handles image click in gallery grid
 */
final class GalleryItemClickListener implements AdapterView.OnItemClickListener {

    private ThumbnailGallery gallery = null;

    /**
     * Constructor
     * @param gallery reference to parent gallery element
     */
    GalleryItemClickListener(ThumbnailGallery gallery) {

        this.gallery = gallery;
    }

    /**
     * Reads the item straight from the adapter's list, because ThumbnailAdapter.getItem always
     * returns null; position indexes that list.
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {

        GalleryImage item = this.gallery.adapter.items.get(position);
        this.gallery.onImageSelected(item);
    }
}
