/*
 * Abstract binding base holding three TextView references for a choice dialog, assigned once by a
 * concrete subclass constructor. Since all three share a type, the parameter order alone decides
 * which view becomes cancelText, manualText or scanText.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class ScanChoiceDialogBaseBinding extends ViewDataBinding {

    protected ScanChoiceDialogBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView cancelText
        , TextView manualText
        , TextView scanText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.cancelText = cancelText;
        this.manualText = manualText;
        this.scanText = scanText;
    }
    public final TextView cancelText;
    public final TextView manualText;
    public final TextView scanText;
    
}
