/* Stand-in for the chart library's Easing (not served): the names of its animation curves. */
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear, EaseInOutQuad
    }
}
