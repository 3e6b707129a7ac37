/*
 * Calls LayeredImage's native fill, magic-zone, recolor and clear routines directly on tiny
 * bitmaps, and counts pixels to check their exact reach. contour builds one shared shape: an 8×8
 * inside running from 6 to 13 on both axes, 32 wall pixels in four walls of different colors and
 * alphas, and open transparent corners at (5,5), (14,5), (5,14) and (14,14). Of the 400 pixels,
 * the inside holds 64 and the outside, corners included, 304; these are the counts the fill and
 * magic-zone tests expect.
 */
package com.braralor.artteacher.imgproc;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** libartteacher's pixel routines on small bitmaps. */
@RunWith(RobolectricTestRunner.class)
public class NativePixelsTest {
    /**
     * OLD is the opaque color the target starts with, so any pixel still equal to it was not
     * filled.
     */
    private static final int RED = 0xFFFF0000, OLD = 0xFF223344;

    /** 20x20 contour with a one-pixel square wall from 5 to 14, its corners left open. */
    private static Bitmap contour() {
        Bitmap c = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        for (int i = 6; i < 14; i++) {
            c.setPixel(i, 5, 0xFF000000);
            c.setPixel(i, 14, 0xFF000000);
            // Alpha 1 out of 255, yet the fill and zone tests show even this wall blocks them.
            c.setPixel(5, i, 0x01000000); // barely visible still walls
            c.setPixel(14, i, 0xFF66FF66);
        }
        return c;
    }

    private static int count(Bitmap b, int color) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                // Counts exact ARGB matches only, so a pixel with the same RGB but another alpha
                // is not counted.
                n += b.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void fillStaysInsideTheWallsAndSkipsWallsAndOutsideStarts() {
        Bitmap target = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        target.eraseColor(OLD);
        // A start on a wall pixel at (5,9) and one outside the bitmap at (-1,3) must both change
        // nothing.
        LayeredImage.nativeFillBitmap(contour(), target, RED, 0xFF66FF66, 5, 9);
        LayeredImage.nativeFillBitmap(contour(), target, RED, 0xFF66FF66, -1, 3);
        assertEquals(0, count(target, RED));
        // Open corners touch the inside only diagonally: a 4-connected fill does not leak.
        LayeredImage.nativeFillBitmap(contour(), target, RED, 0xFF66FF66, 9, 9);
        // 64 is the whole 8×8 inside; the wall at x=14 has the same color as the fifth argument
        // and still holds the fill in.
        assertEquals(64, count(target, RED));
        assertEquals(RED, target.getPixel(6, 6));
        assertEquals(OLD, target.getPixel(5, 9));
        assertEquals(OLD, target.getPixel(5, 5));
    }

    @Test
    public void magicZoneKeepsTheBufferInsideThePressedRegionOnly() {
        Bitmap contour = contour();
        Bitmap magic = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        Bitmap buffer = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // The magic layer is prepared once from the contour and reused for all three selections
        // below.
        LayeredImage.nativePrepareMagicLayer(magic, contour);
        buffer.eraseColor(RED);
        // Returns the size of the pressed region, 64 for the inside, and clears the buffer outside
        // it, so the red count matches the returned value.
        assertEquals(64, LayeredImage.nativeSelectMagicZone(contour, magic, buffer, 9, 9));
        assertEquals(64, count(buffer, RED));
        assertEquals(RED, buffer.getPixel(13, 13));
        buffer.eraseColor(RED);
        // From (0,0) the region is the outside, 400 - 64 - 32 = 304 pixels including the open
        // corners, so (5,5) stays red and the inside pixel (9,9) is cleared to 0.
        assertEquals(400 - 64 - 32, LayeredImage.nativeSelectMagicZone(contour, magic, buffer, 0, 0));
        assertEquals(0, buffer.getPixel(9, 9));
        assertEquals(RED, buffer.getPixel(5, 5));
        // The buffer is not refilled first: a press on a wall selects nothing, returns 0 and also
        // clears the 304 red pixels left from before.
        assertEquals(0, LayeredImage.nativeSelectMagicZone(contour, magic, buffer, 5, 9));
        assertEquals(0, count(buffer, RED));
    }

    @Test
    public void changeColorRebuildsTheFirstCellFromIconAndMask() {
        Bitmap strip = Bitmap.createBitmap(10, 1, Bitmap.Config.ARGB_8888);
        strip.setPixel(2, 0, 0xFF0000FF);
        strip.setPixel(3, 0, 0xFF0000FF);
        strip.setPixel(4, 0, 0xFF000000);
        // Only pixels 0 and 1 are checked: pixel 0 takes the new color and pixel 1 takes the blue
        // set at pixels 2 and 3.
        LayeredImage.nativeChangeColor(strip, RED);
        assertEquals(RED, strip.getPixel(0, 0));
        assertEquals(0xFF0000FF, strip.getPixel(1, 0));
    }

    @Test
    public void emptyCircleClearsWithinTheRadiusClippedToTheBitmap() {
        Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        b.eraseColor(RED);
        LayeredImage.nativeEmptyCircle(b, 3, 0, 0);
        assertEquals(0, b.getPixel(2, 2));
        assertEquals(RED, b.getPixel(3, 3));
        // The 11 cleared pixels are the points with x² + y² ≤ 9 around the origin: 4 in column 0,
        // 3 each in columns 1 and 2, and (3,0). So (2,2), with 8, is cleared and (3,3), with 18,
        // is not.
        assertEquals(100 - 11, count(b, RED));
        LayeredImage.nativeEmptyBitmap(b);
        assertEquals(100, count(b, 0));
    }
}
