/*
 * Typed, final handles to a phone-number edit field and two text views, set once by a concrete
 * subclass from the inflated layout.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public abstract class AbstractPhoneNumBinding extends ViewDataBinding {
    
    public final EditText edtPhoneNum;
    
    public final TextView tvCancel;
    
    public final TextView tvSure;
    
    /**
     * Both TextView parameters share a type, so swapped arguments still compile; tvCancel must
     * come before tvSure.
     */
    protected AbstractPhoneNumBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, EditText edtPhoneNum, TextView tvCancel, TextView tvSure) {
        super(bindingComponent, root, localFieldCount);
        this.edtPhoneNum = edtPhoneNum;
        this.tvCancel = tvCancel;
        this.tvSure = tvSure;
    }
}
