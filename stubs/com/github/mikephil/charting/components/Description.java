/* Stand-in for the chart library's description label (MPAndroidChart, not served). */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
