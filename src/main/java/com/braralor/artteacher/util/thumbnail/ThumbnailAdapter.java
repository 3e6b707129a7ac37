/*
 * Backs the gallery grid with a list of gallery images, deduplicated by name. Each cell reuses or
 * creates a fixed-size, center-cropped view. It shows a cached bitmap at once or starts a
 * background load that fills the view later. The view is marked active when the user is not
 * premium and the name is not free.
 */
package com.braralor.artteacher.util.thumbnail;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.braralor.artteacher.CheckoutApplication;
import com.braralor.artteacher.view.LockedImageView;

import java.util.ArrayList;

/**
 * Image Adapter Class extends base
 * 
 */
public final class ThumbnailAdapter extends BaseAdapter {

    final ThumbnailGallery gallery;

    ArrayList<GalleryImage> items = new ArrayList<GalleryImage>();

    public ThumbnailAdapter(ThumbnailGallery gallery) {

        this.gallery = gallery;
    }

    public final void addItem(GalleryImage item) {

        // check doubles
        for (GalleryImage savedImage : this.items) {
            // Names are compared ignoring case, so the first image added under a name is kept;
            // loadImages adds assets before cached files, so an asset hides a cached file of the
            // same name.
            if (savedImage.getName().equalsIgnoreCase(item.getName())) {
                return;
            }
        }

        this.items.add(item);
    }

    @Override
    public final int getCount() {

        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {

        // Returns null here and id 0 below; the click listener looks items up by position in items
        // instead.
        return null;
    }

    @Override
    public final long getItemId(int i) {

        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        LockedImageView v;

        if (convertView == null) {

            // scale
            v = new LockedImageView(this.gallery.context);
            v.setLayoutParams(new AbsListView.LayoutParams(ThumbnailGallery.thumbWidth
                ,  ThumbnailGallery.thumbHeight));
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);

        } else {

            v = (LockedImageView) convertView;
        }

        GalleryImage image = this.items.get(position);

        Bitmap bmp = CheckoutApplication.getInstance().getCachedBitmap(image.getName());
        if (bmp == null) {

            // background thumb loading
            v.setImageDrawable(null);
            // Clearing the drawable first keeps a reused view from showing the previous item's
            // picture until the load finishes.
            ThumbnailLoadTask thumbnailLoadTask = new ThumbnailLoadTask(this, v);
            thumbnailLoadTask.execute(new GalleryImage[] { image });
        } else {

            v.setImageBitmap(bmp);
        }

        v.setActive(!CheckoutApplication.getInstance().isPremium() && !this.gallery.isFreeName(image.getName()));

        return v;
    }

}
