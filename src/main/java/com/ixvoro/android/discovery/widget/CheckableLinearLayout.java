/*
 * A LinearLayout implementing Checkable that copies its checked state to every direct child that
 * is itself Checkable. Checking the row thus checks, for example, a CheckBox inside it.
 */
package com.ixvoro.android.discovery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * 可允许线性布局子项选中状态同步
 */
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
    public void setChecked(boolean b) {
        // Only a real change refreshes drawable state and pushes the value to children; setting
        // the same value again does nothing.
        if (checked != b) {
            checked = b;
            refreshDrawableState();
            //同步子视图的选中状态
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child instanceof Checkable) {
                    ((Checkable) child).setChecked(b);
                }
            }
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
