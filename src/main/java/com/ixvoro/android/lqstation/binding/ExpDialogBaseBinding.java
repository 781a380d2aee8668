/*
 * Abstract binding base holding four TextView references for a dialog, each set once by a concrete
 * subclass's constructor. Because all four share a type, the constructor's parameter order alone
 * decides which mapped view lands in which field.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class ExpDialogBaseBinding extends ViewDataBinding {

    protected ExpDialogBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView bestExpText
        , TextView cancelText
        , TextView messageText
        , TextView originExpText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.bestExpText = bestExpText;
        this.cancelText = cancelText;
        this.messageText = messageText;
        this.originExpText = originExpText;
    }
    /**
     * These are public and final, so callers read the views directly and the references never
     * change after construction.
     */
    public final TextView bestExpText;
    public final TextView cancelText;
    public final TextView messageText;
    public final TextView originExpText;
    
}
