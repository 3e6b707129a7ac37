/*
 * Holds one bitmap of a LayeredImage together with how it is drawn. Editable layers get an
 * ARGB_8888 bitmap of the full image size, or the bitmap they are given, plus a Canvas. The
 * template layer keeps its decoded bitmap without a Canvas and is drawn scaled from srcRect into
 * dstRect.
 */
package com.braralor.artteacher.imgproc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Layer {
    public Bitmap bitmap = null;
    public Canvas canvas = null;
    boolean visible = true;
    public Rect srcRect = null;
    public Rect dstRect = null;

    boolean fromTemplate = false;

    public Layer(LayeredImage image, String title, Bitmap alphaLayer) {
        if (alphaLayer == null) {
            bitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = alphaLayer;
        }
        canvas = new Canvas(bitmap);
    }
    
    /**
     * The destination rectangle comes from image.template, so the template must be loaded before
     * this constructor runs.
     */
    public Layer(LayeredImage image, Bitmap bmp, int x, int y, String name) {
        bitmap = bmp;
        canvas = null;
        srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        dstRect = new Rect(image.template.offsetX, image.template.offsetY, image.template.offsetX + image.template.drawnWidth, image.template.offsetY + image.template.drawnHeight);
        fromTemplate = true;
    }

    public final boolean isVisible() {
        return (bitmap != null) ? visible : false;
    }
}
