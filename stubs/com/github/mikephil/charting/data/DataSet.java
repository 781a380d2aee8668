/* Stand-in for the chart library's data set (MPAndroidChart, not served): entries, label and colours. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DataSet<T extends Entry> {
    protected final List<T> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean highlightEnabled = true;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getEntries() {
        return entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    /** The entry at x, or the one nearest to it; null when there are none. */
    public T getEntryForXValue(float x, float closestToY) {
        // closestToY is ignored here; MPAndroidChart uses it to choose among entries sharing x.
        T nearest = null;
        for (T entry : entries) {
            if (nearest == null || Math.abs(entry.getX() - x) < Math.abs(nearest.getX() - x)) {
                nearest = entry;
            }
        }
        return nearest;
    }

    public float getYMax() {
        float max = 0;
        for (T entry : entries) {
            max = Math.max(max, entry.getY());
        }
        return max;
    }

    public float getXMax() {
        float max = 0;
        for (T entry : entries) {
            max = Math.max(max, entry.getX());
        }
        return max;
    }
}
