/*
 * Stand-in for ConvenientBanner (not served): a container for the banner's pages that, while turning, shows its
 * child views one after another. a(long) and a() are the names the app calls (turning on and off).
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ConvenientBanner<T> extends RelativeLayout {
    private long turningTime;
    private int current;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = getChildCount();
            if (count > 1) {
                current = (current + 1) % count;
                for (int i = 0; i < count; i++) {
                    getChildAt(i).setVisibility(i == current ? VISIBLE : GONE);
                }
            }
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        super(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts turning to the next page every autoTurningTime milliseconds.
     */
    public ConvenientBanner a(long autoTurningTime) {
        removeCallbacks(turn);
        turningTime = autoTurningTime;
        postDelayed(turn, autoTurningTime);
        return this;
    }

    /**
     * Stops turning.
     */
    public void a() {
        removeCallbacks(turn);
    }
}
