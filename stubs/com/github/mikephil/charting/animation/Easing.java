/* Stand-in for the chart library's easing options (MPAndroidChart, not served): the names the callers pass. */
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear, EaseInOutQuad
    }
}
