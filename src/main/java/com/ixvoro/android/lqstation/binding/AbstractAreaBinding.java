/*
 * Typed, final handles to an edit field and two text views, set once by a concrete subclass from
 * the inflated layout.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public abstract class AbstractAreaBinding extends ViewDataBinding {
    
    public final EditText edtArea;
    
    public final TextView tvCancel;
    
    public final TextView tvSure;
    
    /**
     * Both TextView parameters share a type, so swapped arguments still compile; tvCancel must
     * come before tvSure.
     */
    protected AbstractAreaBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, EditText edtArea, TextView tvCancel, TextView tvSure) {
        super(bindingComponent, root, localFieldCount);
        this.edtArea = edtArea;
        this.tvCancel = tvCancel;
        this.tvSure = tvSure;
    }
}
