/*
 * Abstract binding base that holds a RelativeLayout and a Button as public final fields, each
 * assigned once from its parameter. ReopenBinding passes its root as relativeLayout, so there the
 * layout field is the screen root.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public abstract class RelativeButtonBinding extends ViewDataBinding {
    public final Button button;
    public final RelativeLayout relativeLayout;

    protected RelativeButtonBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RelativeLayout relativeLayout
            , Button button
    ) {
        super(bindingComponent, root, localFieldCount);
        this.relativeLayout = relativeLayout;
        this.button = button;
    }
}
