/*
 * A LinearLayout that carries a checked flag so it can act as a Checkable row; changing the flag
 * refreshes its drawable state and pushes the same value to each direct child that is itself
 * Checkable.
 */
package com.ixvoro.android.lqstation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {
    boolean checked = false;

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean isChecked) {
        // Only a real change does any work, so repeated calls with the same value neither refresh
        // nor touch the children; grandchildren are reached only if a child passes the value on
        // itself.
        if (this.checked != isChecked) {
            this.checked = isChecked;
            refreshDrawableState();
            int childCount = getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View v = getChildAt(i);
                if (v instanceof Checkable) {
                    ((Checkable) v).setChecked(isChecked);
                }
            }
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

}
