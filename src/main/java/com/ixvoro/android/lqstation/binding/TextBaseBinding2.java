/*
 * Exposes a single TextView as a public final field for a one-view layout. A subclass supplies it
 * from its mapped root.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class TextBaseBinding2 extends ViewDataBinding {
    public final TextView textView;

    protected TextBaseBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount,
                               TextView textView) {
        // localFieldCount is the number of observable objects a subclass may register.
        // TextItemBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
