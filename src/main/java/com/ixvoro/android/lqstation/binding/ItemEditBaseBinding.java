/*
 * Abstract binding base holding an edit ImageView and a TextView for an item row. A concrete
 * subclass constructor assigns them once, and they are exposed as public final fields for callers
 * to read directly.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ItemEditBaseBinding extends ViewDataBinding {

    protected ItemEditBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView editImage
        , TextView itemText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.editImage = editImage;
        this.itemText = itemText;
    }
    public final ImageView editImage;
    public final TextView itemText;
    
}
