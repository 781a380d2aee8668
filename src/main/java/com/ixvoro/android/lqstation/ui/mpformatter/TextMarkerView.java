/*
 * Chart marker popup that shows the highlighted entry's Y value as a whole number in a TextView
 * from the given layout, drawn horizontally centred above the point with an 8 dp gap.
 */
package com.ixvoro.android.lqstation.ui.mpformatter;

import android.content.Context;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class TextMarkerView extends MarkerView {

    private TextView contentView;
    private Context context;
    private MPPointF offset;

    public TextMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        this.context = context;
        // The layout must contain a TextView with id tvContent; otherwise contentView is null and
        // refreshContent fails.
        contentView = (TextView) findViewById(R.id.tvContent);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight h) {
        // The cast truncates, so 12.7 is shown as "12".
        contentView.setText(""+(int)e.getY()); // set the entry-value as the display text

        super.refreshContent(e, h);
    }

    @Override
    public MPPointF getOffset() {
        // Computed once from the size at the first call and cached; later size changes do not move
        // it.
        if (offset == null) {
            offset = new MPPointF(-(getWidth() / 2), -(getHeight() + DensityUtils.dpToPx(context, 8.0f)));
        }
        return offset;
    }
}
