/*
 * Typed, final handles to a radio group holding three radio buttons plus two text views, stored
 * once from a concrete subclass's constructor.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public abstract class AbstractServiceTypeBinding extends ViewDataBinding {
    
    public final RadioButton radText;
    
    public final RadioButton radTextYunhu;
    
    public final RadioButton radYunhu;
    
    public final RadioGroup ragType;
    
    public final TextView tvCancel;
    
    public final TextView tvSure;
    
    /**
     * The three RadioButtons come in name order radText, radTextYunhu, radYunhu; since they share
     * a type, a mix-up still compiles and only the caller can keep it right.
     */
    protected AbstractServiceTypeBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, RadioButton radText, RadioButton radTextYunhu, RadioButton radYunhu, RadioGroup ragType, TextView tvCancel, TextView tvSure) {
        super(bindingComponent, root, localFieldCount);
        this.radText = radText;
        this.radTextYunhu = radTextYunhu;
        this.radYunhu = radYunhu;
        this.ragType = ragType;
        this.tvCancel = tvCancel;
        this.tvSure = tvSure;
    }
}
