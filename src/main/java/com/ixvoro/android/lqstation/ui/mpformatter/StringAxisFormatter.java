/*
 * Turns chart axis values into text by truncating each value to an index into labels; out-of-range
 * indices, or any value while labels is null, render as "out".
 */
package com.ixvoro.android.lqstation.ui.mpformatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class StringAxisFormatter implements IAxisValueFormatter {

    public List<String> labels = null;

    public StringAxisFormatter() {

    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Truncation is toward zero: 2.9 gives label 2, and -0.5 gives index 0, so it shows the
        // first label.
        int intValue = (int) value;
        if (labels != null && intValue >= 0 && intValue < labels.size()) {
            return labels.get(intValue);
        }
        return "out";
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }
}
