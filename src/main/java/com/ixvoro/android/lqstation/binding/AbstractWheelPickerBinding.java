/*
 * Typed, final handles to a picker's WheelView from the pickerview library, two buttons and a
 * title text view, stored once by a concrete subclass.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;

public abstract class AbstractWheelPickerBinding extends ViewDataBinding {
    
    public final WheelView selectNum;
    
    public final Button tvCancel;
    
    public final Button tvOK;
    
    public final TextView tvTitle;
    
    /**
     * The two Buttons share a type, so tvCancel before tvOK is kept only by the caller, not the
     * compiler.
     */
    protected AbstractWheelPickerBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, WheelView selectNum, Button tvCancel, Button tvOK, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.selectNum = selectNum;
        this.tvCancel = tvCancel;
        this.tvOK = tvOK;
        this.tvTitle = tvTitle;
    }
}
