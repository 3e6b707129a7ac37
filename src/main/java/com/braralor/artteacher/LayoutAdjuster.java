/*
 * Runs once the picture grid is laid out. It shows or hides the unlock-all banner by premium
 * state, then sets the grid's column count and thumbnail size before loading the gallery.
 */
package com.braralor.artteacher;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.braralor.artteacher.util.thumbnail.ThumbnailGallery;
import com.braralor.artteacher.view.LayoutCallback;
import com.braralor.malyshariki.R;

final class LayoutAdjuster extends LayoutCallback {
    final SelectPictureActivity activity;

    LayoutAdjuster(SelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayout() {
        if (!CheckoutApplication.getInstance().isPremium()) {
            activity.findViewById(R.id.unlockAll).setVisibility(View.VISIBLE);
            ImageButton imageButton = activity.findViewById(R.id.imgUnlockAll);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.grid.getLayoutParams();
            // Pushes the grid down by half the unlock button's height.
            params.topMargin = imageButton.getHeight() / 2;
            activity.grid.setLayoutParams(params);
            imageButton.setOnClickListener(new UnlockClickListener(this));
        } else {
            activity.findViewById(R.id.unlockAll).setVisibility(View.INVISIBLE);
        }

        // Aims for 500px items with at least three columns, and falls back to 280px items when
        // three columns would be narrower. Width 1080: 2 columns become 3, item 360, thumb 360.
        // Width 720: 3 columns give item 240 < 280, so 720/280 = 2 columns, thumb 360. Width 200
        // ends at 0 columns, which becomes 1.
        int availableWidth = activity.grid.getWidth() - activity.grid.getPaddingLeft() - activity.grid.getPaddingRight();
        int itemSize = 500;
        int columns = availableWidth / itemSize;
        if (columns < 3) {
            columns = 3;
            itemSize = availableWidth / columns;
        }
        if (itemSize < 280) {
            columns = availableWidth / 280;
        }
        if (columns <= 0) {
            columns = 1;
        }
        ThumbnailGallery.setThumbSize(availableWidth / columns);
        activity.grid.setNumColumns(columns);
        activity.gallery.loadImages();
    }
}
