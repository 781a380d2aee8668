package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The phone input: eleven digit boxes in their container.
 */
public abstract class PhoneInputBinding extends ViewDataBinding {
    public final LinearLayout container;
    /**
     * digit0 to digit10 are eleven boxes, one per digit, in the order they are passed.
     */
    public final EditText digit0;
    public final EditText digit1;
    public final EditText digit2;
    public final EditText digit3;
    public final EditText digit4;
    public final EditText digit5;
    public final EditText digit6;
    public final EditText digit7;
    public final EditText digit8;
    public final EditText digit9;
    public final EditText digit10;

    /**
     * Twelve views arrive by position and the eleven EditTexts share a type. A shifted argument
     * compiles and leaves every later box one place off, so the caller alone keeps the digit
     * order.
     */
    protected PhoneInputBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout container
            , EditText digit0
            , EditText digit1
            , EditText digit2
            , EditText digit3
            , EditText digit4
            , EditText digit5
            , EditText digit6
            , EditText digit7
            , EditText digit8
            , EditText digit9
            , EditText digit10) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.digit0 = digit0;
        this.digit1 = digit1;
        this.digit2 = digit2;
        this.digit3 = digit3;
        this.digit4 = digit4;
        this.digit5 = digit5;
        this.digit6 = digit6;
        this.digit7 = digit7;
        this.digit8 = digit8;
        this.digit9 = digit9;
        this.digit10 = digit10;
    }
}
