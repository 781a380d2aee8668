/*
 * Stand-in for the chart library's chart base (MPAndroidChart, not served): a view that holds its data,
 * draws it (subclasses draw the entries), shows "no data" text when empty, draws the marker over each
 * highlighted entry and reports taps to the selection listener. Animations draw the final state at once.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.BLACK;
    private Description description = new Description();
    private final Legend legend = new Legend();
    protected final XAxis xAxis = new XAxis();
    protected MarkerView marker;
    protected Highlight[] highlighted;
    private OnChartValueSelectedListener selectionListener;
    private boolean touchEnabled = true;
    private boolean highlightPerTap = true;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    public boolean isEmpty() {
        return data == null || data.getDataSetCount() == 0;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        this.noDataTextColor = color;
    }

    /**
     * Stored but never drawn here. The library draws the description text in a corner unless it is
     * disabled.
     */
    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        if (description == null) {
            description = new Description();
        }
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** Highlights these entries (null clears) and draws the marker over each. */
    public void highlightValues(Highlight[] highlights) {
        this.highlighted = highlights == null || highlights.length == 0 ? null : highlights;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        // Taken as pixels of view padding here. The library reads these as dp added to its own
        // chart offsets.
        setPadding((int) left, (int) top, (int) right, (int) bottom);
    }

    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    public void animateY(int duration, Easing.EasingOption easing) {
        invalidate();
    }

    public void animateY(int duration) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(spToPx(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawData(canvas);
        if (marker != null && highlighted != null) {
            for (Highlight highlight : highlighted) {
                Entry entry = entryFor(highlight);
                if (entry != null) {
                    float[] point = pointOf(entry);
                    marker.refreshContent(entry, highlight);
                    marker.draw(canvas, point[0], point[1]);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap only reports to the listener and never highlights. The library also highlights
            // the tapped value and draws its marker.
            Highlight highlight = highlightPerTap ? highlightAt(event.getX(), event.getY()) : null;
            if (selectionListener != null) {
                if (highlight == null) {
                    selectionListener.onNothingSelected();
                } else {
                    selectionListener.onValueSelected(entryFor(highlight), highlight);
                }
            }
            performClick();
        }
        return true;
    }

    protected float spToPx(float sp) {
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }

    /** Draws the entries. */
    protected abstract void drawData(Canvas canvas);

    /** The entry a highlight points at, or null. */
    protected abstract Entry entryFor(Highlight highlight);

    /** The point on screen that a marker for this entry points at. */
    protected abstract float[] pointOf(Entry entry);

    /** The highlight for a tap at (x, y), or null when nothing is there. */
    protected abstract Highlight highlightAt(float x, float y);
}
