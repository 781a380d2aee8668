/*
 * Stand-in for the chart library's PieChart (MPAndroidChart, not served): draws one slice per entry in
 * its data set's colours, sized by its share of the total, with the entry labels and values (as
 * percentages when asked), the hole and the centre text.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawSliceText = true;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private float rotationAngle = 270f;
    private CharSequence centerText = "";
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        this.drawSliceText = enabled;
    }

    /**
     * Typeface ignored here; MPAndroidChart uses it for the centre text.
     */
    public void setCenterTextTypeface(Typeface typeface) {
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    /**
     * Transparent-circle settings are ignored here, while MPAndroidChart draws a translucent ring
     * around the hole with them.
     */
    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    /**
     * Ignored: this stub never rotates on touch, while MPAndroidChart lets the user spin the chart
     * by default.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    public void setEntryLabelTypeface(Typeface typeface) {
    }

    public void setEntryLabelTextSize(float size) {
        this.entryLabelTextSize = size;
    }

    private float total() {
        float total = 0;
        for (PieEntry entry : data.getDataSet().getEntries()) {
            total += entry.getY();
        }
        return total;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = data.getDataSet();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float total = total();
        float start = rotationAngle;
        for (int i = 0; i < set.getEntries().size(); i++) {
            PieEntry entry = set.getEntries().get(i);
            float sweep = total <= 0 ? 0 : entry.getY() / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2);
            float lx = cx + (float) Math.cos(middle) * radius * 0.75f;
            float ly = cy + (float) Math.sin(middle) * radius * 0.75f;
            float value = usePercentValues && total > 0 ? entry.getY() / total * 100f : entry.getY();
            String text = data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(value, entry) : String.valueOf(value);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(spToPx(entryLabelTextSize));
            if (drawSliceText && entry.getLabel() != null) {
                paint.setColor(entryLabelColor);
                canvas.drawText(entry.getLabel(), lx, ly, paint);
            }
            paint.setColor(data.getValueTextColor());
            paint.setTextSize(spToPx(data.getValueTextSize()));
            canvas.drawText(text, lx, ly + spToPx(entryLabelTextSize), paint);
            start += sweep;
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerText.toString(), cx, cy, paint);
        }
    }

    @Override
    protected Entry entryFor(Highlight highlight) {
        int index = (int) highlight.getX();
        PieDataSet set = data == null ? null : data.getDataSet();
        return set == null || index < 0 || index >= set.getEntries().size() ? null : set.getEntries().get(index);
    }

    @Override
    protected float[] pointOf(Entry entry) {
        return new float[]{getWidth() / 2f, getHeight() / 2f};
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        double angle = (Math.toDegrees(Math.atan2(y - cy, x - cx)) - rotationAngle + 720) % 360;
        float total = total();
        float start = 0;
        PieDataSet set = data.getDataSet();
        for (int i = 0; i < set.getEntries().size(); i++) {
            float sweep = total <= 0 ? 0 : set.getEntries().get(i).getY() / total * 360f;
            if (angle >= start && angle < start + sweep) {
                return new Highlight(i, set.getEntries().get(i).getY(), 0);
            }
            start += sweep;
        }
        return null;
    }
}
