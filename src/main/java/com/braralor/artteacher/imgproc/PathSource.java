/*
 * Supplies batches of PathPoint elements; a null or empty batch ends PathAnimator's animation.
 */
package com.braralor.artteacher.imgproc;

import java.util.ArrayList;

public abstract class PathSource {
	public abstract ArrayList getPoints();
}
