/*
 * Frame layout that measures itself to the largest box of ratio ratioWidth:ratioHeight that fits
 * the size offered, with the ratio read from XML attributes that default to 1 and 5.
 */
package com.braralor.artteacher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.braralor.malyshariki.R;

public class FixedAspectRatioFrameLayout extends FrameLayout {

	private int ratioWidth = 1;
	private int ratioHeight = 5;

	public FixedAspectRatioFrameLayout(Context context) {
		super(context);
	}

	public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only the constructors that take attributes read them; the one-argument constructor keeps
		// the field defaults, which match the attribute defaults.
		readAttributes(context, attrs);
	}

	public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioFrameLayout);

		ratioWidth = attributes.getInt(R.styleable.FixedAspectRatioFrameLayout_ratioWidth, 1);
		ratioHeight = attributes.getInt(R.styleable.FixedAspectRatioFrameLayout_ratioHeight, 5);

		attributes.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// With ratio 1:5, an offered 100x400 gives newHeight 500, which is too tall, so width
		// becomes 400*1/5 = 80 and the box is 80x400; an offered 100x600 gives 100x500.
		int newHeight = (widthSize * ratioHeight) / ratioWidth;
		if (newHeight > heightSize) {
			widthSize = (heightSize * ratioWidth) / ratioHeight;
		} else {
			heightSize = newHeight;
		}
		super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
	}
}
