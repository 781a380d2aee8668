/*
 * Holds a button, a text field, an image view and an included toolbar binding as public final
 * fields. Subclasses find these views in the layout and handle dirty tracking and rebinding.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public abstract class EditTagBaseBinding extends ViewDataBinding {
    public final Button btnSave;
    public final EditText etTagName;
    public final ImageView ivTagType;
    public final ToolbarBinding toolbarBinding;

    protected EditTagBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                 Button btnSave,
                                 EditText etTagName,
                                 ImageView ivTagType,
                                 ToolbarBinding toolbarBinding) {
        super(bindingComponent, root, localFieldCount);
        this.btnSave = btnSave;
        this.etTagName = etTagName;
        this.ivTagType = ivTagType;
        this.toolbarBinding = toolbarBinding;
        // Registering the toolbar as a contained binding sends its rebind requests through this
        // binding, so the toolbar is refreshed during this binding's pass.
        setContainedBinding(this.toolbarBinding);
    }
}
