/*
 * Typed, final handles to a reject-reason form's edit field, two buttons and three text views,
 * stored once from a concrete subclass's constructor.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public abstract class AbstractRejectReasonBinding extends ViewDataBinding {
    
    public final EditText etBillCode;
    
    public final Button tvCancel;
    
    public final TextView tvExpressCode;
    
    public final Button tvOK;
    
    public final TextView tvRejectLable;
    
    public final TextView tvRejectReason;
    
    /**
     * Arguments follow field-name order; the two Buttons and the three TextViews can each be
     * swapped without a compile error, so tvCancel must stay before tvOK.
     */
    protected AbstractRejectReasonBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, EditText etBillCode, Button tvCancel, TextView tvExpressCode, Button tvOK, TextView tvRejectLable, TextView tvRejectReason) {
        super(bindingComponent, root, localFieldCount);
        this.etBillCode = etBillCode;
        this.tvCancel = tvCancel;
        this.tvExpressCode = tvExpressCode;
        this.tvOK = tvOK;
        this.tvRejectLable = tvRejectLable;
        this.tvRejectReason = tvRejectReason;
    }
}
