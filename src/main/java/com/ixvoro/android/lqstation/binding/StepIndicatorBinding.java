package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The user add steps: the step labels and the container of the current step.
 */
public abstract class StepIndicatorBinding extends ViewDataBinding {
    public final TextView step1Text;
    public final View arrowStep1View;
    public final TextView step2Text;
    public final View arrowStep2View;
    public final FrameLayout stepContainer;

    /**
     * Parameters follow the layout: each step label comes before its arrow, and stepContainer
     * holds the content of the current step. A subclass must keep this order.
     */
    protected StepIndicatorBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView step1Text
            , View arrowStep1View
            , TextView step2Text
            , View arrowStep2View
            , FrameLayout stepContainer) {
        super(bindingComponent, root, localFieldCount);
        this.step1Text = step1Text;
        this.arrowStep1View = arrowStep1View;
        this.step2Text = step2Text;
        this.arrowStep2View = arrowStep2View;
        this.stepContainer = stepContainer;
    }
}
