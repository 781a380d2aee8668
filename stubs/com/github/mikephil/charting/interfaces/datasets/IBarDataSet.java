/* Stand-in for the chart library's bar data set interface (MPAndroidChart, not served). */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {
    List<BarEntry> getEntries();

    BarEntry getEntryForXValue(float x, float closestToY);

    int getColor(int index);

    String getLabel();

    float getYMax();

    float getXMax();
}
