/* Stand-in for the chart library's PercentFormatter (not served): a value as a percentage with one decimal. */
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
    public String getFormattedValue(float value) {
        return String.format(java.util.Locale.ROOT, "%.1f %%", value);
    }
}
