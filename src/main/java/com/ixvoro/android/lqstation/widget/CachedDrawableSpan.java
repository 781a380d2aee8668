/*
 * An ImageSpan that centres its drawable vertically on the text line rather than the baseline. It
 * holds the drawable through a weak reference, so getDrawable is called again only after the
 * cached instance has been garbage-collected.
 */
package com.ixvoro.android.lqstation.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CachedDrawableSpan extends ImageSpan {
	private WeakReference<Drawable> cachedDrawable;

	public CachedDrawableSpan(Drawable bitmap) {
		super(bitmap);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable drawable = loadDrawable();

		Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
		canvas.save();
		// Integer arithmetic takes the midpoint between ascent and descent around baseline y and
		// subtracts half the drawable's bounds. With y=100, ascent=-30, descent=10 and bounds
		// 0..40: (110+70)/2 - 20 - 0 = 70, so the drawable spans 70..110, centred at 90.
		int transY = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 - drawable.getBounds().bottom / 2 - drawable.getBounds().top / 2;
		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}

	/**
	 * The weak reference does not keep the drawable alive; once it is cleared, the drawable is
	 * fetched again from ImageSpan and re-cached.
	 */
	private Drawable loadDrawable() {
		Drawable drawable = cachedDrawable != null ? cachedDrawable.get() : null;

		if (drawable == null) {
			drawable = getDrawable();
			cachedDrawable = new WeakReference<Drawable>(drawable);
		}

		return drawable;
	}
}
