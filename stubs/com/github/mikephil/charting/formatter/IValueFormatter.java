/* Stand-in for the chart library's value label formatter (MPAndroidChart, not served). */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry);
}
