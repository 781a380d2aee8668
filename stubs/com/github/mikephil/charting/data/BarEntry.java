/* Stand-in for the chart library's bar entry (MPAndroidChart, not served). */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
