/*
 * Stand-in for the chart library's BarChart (MPAndroidChart, not served): draws one bar per entry in
 * slots along the x axis (as many slots as the largest x plus one, or the visible range), scaled to
 * the largest value, with the left axis' grid and labels, the x axis' labels, the values above the
 * bars and the legend.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {
    private final YAxis axisLeft = new YAxis();
    /**
     * Never drawn here, though the library draws a right axis unless it is disabled.
     */
    private final YAxis axisRight = new YAxis();
    private boolean drawValueAboveBar = true;
    private float visibleXRange;
    private float viewStartX;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Ignored here. The library draws a shadow behind each bar when enabled.
     */
    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    /**
     * Ignored here. The library fills the grid area when enabled.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    /**
     * These zoom and drag settings are ignored: this chart never zooms or scrolls by touch, while
     * the library does both by default.
     */
    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    /** Shows at most this many slots at a time. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        this.visibleXRange = maxXRange;
    }

    /** Scrolls so that x is the last slot shown. */
    public void moveViewToX(float x) {
        viewStartX = Math.max(0, x + 1 - slotCount());
        invalidate();
    }

    private int slotCount() {
        int all = data == null ? 0 : (int) data.getXMax() + 1;
        return visibleXRange > 0 ? (int) Math.min(all, visibleXRange) : all;
    }

    private float[] area() {
        float label = spToPx(12);
        return new float[]{getPaddingLeft() + label * 2, getPaddingTop() + label * 2,
                getWidth() - getPaddingRight() - label, getHeight() - getPaddingBottom() - label * 3};
    }

    private float yMax() {
        float max = data.getYMax();
        return max <= axisLeft.getAxisMinimum(0) ? axisLeft.getAxisMinimum(0) + 1 : max;
    }

    @Override
    protected float[] pointOf(Entry entry) {
        float[] a = area();
        float slot = (a[2] - a[0]) / Math.max(1, slotCount());
        float min = axisLeft.getAxisMinimum(0);
        float x = a[0] + (entry.getX() - viewStartX + 0.5f) * slot;
        float y = a[3] - (entry.getY() - min) / (yMax() - min) * (a[3] - a[1]);
        return new float[]{x, y};
    }

    @Override
    protected void drawData(Canvas canvas) {
        float[] a = area();
        float min = axisLeft.getAxisMinimum(0);
        paint.setTextSize(spToPx(10));
        if (axisLeft.isEnabled()) {
            int lines = Math.max(1, axisLeft.getLabelCount());
            for (int i = 0; i <= lines; i++) {
                float value = min + (yMax() - min) * i / lines;
                float y = a[3] - (a[3] - a[1]) * i / lines;
                if (axisLeft.isDrawGridLinesEnabled()) {
                    paint.setColor(axisLeft.getGridColor());
                    paint.setStrokeWidth(axisLeft.getGridLineWidth());
                    canvas.drawLine(a[0], y, a[2], y, paint);
                }
                paint.setColor(axisLeft.getTextColor());
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(axisLeft.getFormattedLabel(Math.round(value)), a[0] - 4, y, paint);
            }
        }
        float slot = (a[2] - a[0]) / Math.max(1, slotCount());
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(a[0], a[3], a[2], a[3], paint);
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < slotCount(); i++) {
                canvas.drawText(xAxis.getFormattedLabel(i + viewStartX), a[0] + (i + 0.5f) * slot, a[3] + spToPx(12), paint);
            }
        }
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry entry = set.getEntries().get(i);
                if (entry.getX() < viewStartX || entry.getX() >= viewStartX + slotCount()) {
                    continue;
                }
                float[] top = pointOf(entry);
                float half = data.getBarWidth() * slot / 2;
                paint.setColor(set.getColor(i));
                canvas.drawRect(top[0] - half, top[1], top[0] + half, a[3], paint);
                paint.setColor(data.getValueTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                float valueY = drawValueAboveBar ? top[1] - 4 : top[1] + spToPx(10);
                canvas.drawText(String.valueOf((int) entry.getY()), top[0], valueY, paint);
            }
        }
        Legend legend = getLegend();
        if (legend.isEnabled() && data.getDataSetCount() > 0) {
            IBarDataSet set = data.getDataSetByIndex(0);
            float size = spToPx(8);
            float y = getHeight() - getPaddingBottom() - size;
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(legend.getTextColor());
            float textRight = a[2];
            canvas.drawText(set.getLabel() == null ? "" : set.getLabel(), textRight, y + size, paint);
            float textWidth = paint.measureText(set.getLabel() == null ? "" : set.getLabel());
            paint.setColor(set.getColor(0));
            canvas.drawRect(textRight - textWidth - size * 1.5f, y, textRight - textWidth - size * 0.5f, y + size, paint);
        }
    }

    @Override
    protected Entry entryFor(Highlight highlight) {
        IBarDataSet set = data == null ? null : data.getDataSetByIndex(highlight.getDataSetIndex());
        return set == null ? null : set.getEntryForXValue(highlight.getX(), highlight.getY());
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        float[] a = area();
        if (x < a[0] || x > a[2] || slotCount() == 0) {
            return null;
        }
        int slot = (int) ((x - a[0]) / ((a[2] - a[0]) / slotCount())) + (int) viewStartX;
        IBarDataSet set = data.getDataSetByIndex(0);
        BarEntry entry = set == null ? null : set.getEntryForXValue(slot, Float.NaN);
        return entry == null || (int) entry.getX() != slot ? null : new Highlight(entry.getX(), entry.getY(), 0);
    }
}
