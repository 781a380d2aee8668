/* Stand-in for the chart library's percent formatter (MPAndroidChart, not served): "12.3 %". */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

import java.util.Locale;

public class PercentFormatter implements IValueFormatter {
    @Override
    public String getFormattedValue(float value, Entry entry) {
        return String.format(Locale.US, "%.1f %%", value);
    }
}
