package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * The user code verify form.
 */
public abstract class UserCodeNextBinding extends ViewDataBinding {
    public final EditText etUserCode;
    public final Button btnNext;

    /**
     * etUserCode and btnNext arrive in this order, from slots 2 and 3 of the subclass.
     */
    protected UserCodeNextBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , EditText etUserCode
            , Button btnNext) {
        super(bindingComponent, root, localFieldCount);
        this.etUserCode = etUserCode;
        this.btnNext = btnNext;
    }
}
