package com.braralor.artteacher;

import com.braralor.malyshariki.R;

/**
 * Attribute sets read with obtainStyledAttributes.
 */
public final class StyleableAttrs {
    // FixedAspectRatioFrameLayout: index 0 is the ratio width, index 1 the ratio height.
    public static final int[] ratioAttrs = {R.attr.ratioWidth, R.attr.ratioHeight};
}
