/*
 * Exposes the text view and the dotted line view of an item layout as public final fields, which a
 * subclass fills after finding the views.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class ItemDotLineBaseBinding extends ViewDataBinding {

    public final View dotLine;
    public final TextView itemText;

    /**
     * Parameters arrive text first, line second.
     */
    protected ItemDotLineBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView itemText, View dotLine) {
        super(bindingComponent, root, localFieldCount);
        this.itemText = itemText;
        this.dotLine = dotLine;
    }

}
