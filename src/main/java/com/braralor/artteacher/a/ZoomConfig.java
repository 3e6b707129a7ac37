/*
 * Static zoom factors. loadImage scales the canvas size by scale, and defaultScale is fixed at 3.0
 * when the class loads.
 */
package com.braralor.artteacher.a;

public final class ZoomConfig {
    public static float scale = 1.0f;
    public static float defaultScale = 3.0f / scale;
}
