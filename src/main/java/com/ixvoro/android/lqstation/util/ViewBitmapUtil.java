/*
 * Renders a view into a reusable bitmap stored in the view's own tags: bitmapTag holds the bitmap,
 * and invalidTag holds a Boolean saying it must be redrawn. The bitmap is rebuilt only when the
 * view's size changes. It is redrawn only when rebuilt or flagged, and afterwards the flag is
 * reset to false.
 */
package com.ixvoro.android.lqstation.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.BaseConfig;

public class ViewBitmapUtil {
    public static Bitmap getViewBitmap(View v, int bitmapTag, int invalidTag) {
        Bitmap bitmap = (Bitmap) v.getTag(bitmapTag);
        Boolean needsUpdate = (Boolean) v.getTag(invalidTag);

        // A view not yet laid out is measured with no size limits and placed at its measured size,
        // so it can be drawn off screen.
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            int specMode = View.MeasureSpec.UNSPECIFIED;
            int specSize = 0;
            v.measure(View.MeasureSpec.makeMeasureSpec(specSize, specMode), View.MeasureSpec.makeMeasureSpec(specSize, specMode));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        int width = v.getWidth();
        int height = v.getHeight();
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // RGB_565 has no alpha, so transparent areas come out as the white erase color below.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            v.setTag(bitmapTag, bitmap);
            needsUpdate = true;
        }
        if (needsUpdate) {
            bitmap.eraseColor(Color.WHITE);
            Canvas c = new Canvas(bitmap);
            c.drawColor(BaseConfig.getContext2().getResources().getColor(R.color.transparent));
            v.draw(c);
            v.setTag(invalidTag, false);
        }
        return bitmap;
    }
}
