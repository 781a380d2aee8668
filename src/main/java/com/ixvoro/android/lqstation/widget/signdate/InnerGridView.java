/*
 * Grid view whose height is measured with an AT_MOST spec of a very large size, so it lays out all
 * of its rows instead of scrolling.
 */
package com.ixvoro.android.lqstation.widget.signdate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 *
 *         完全展示的小GridView
 *
 */

public class InnerGridView extends GridView {
	public InnerGridView(Context context) {
		super(context);
	}

	public InnerGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InnerGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightMode = MeasureSpec.AT_MOST;
		// Integer.MAX_VALUE >> 2 is the largest size that fits in a measure spec's 30 size bits,
		// so it comes back unchanged from getSize.
		int heightSize = MeasureSpec.getSize(MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		int expandSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
