/*
 * Abstract binding base that holds a Button, a FlexboxLayout, three TextViews and a divider View
 * as public final fields. Each is assigned once from the views a subclass maps and passes in.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

public abstract class FlexboxButtonBinding extends ViewDataBinding {
    public final Button button;
    public final FlexboxLayout flexbox;
    public final TextView textViewOne;
    public final TextView textViewThree;
    public final TextView textViewTwo;
    public final View divider;

    /**
     * Parameters run textViewOne, textViewTwo, textViewThree, so CustomerDetailBinding passes
     * tvName, tvPhone, tvRemark in that order.
     */
    protected FlexboxButtonBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button button
            , FlexboxLayout flexbox
            , TextView textViewOne
            , TextView textViewTwo
            , TextView textViewThree
            , View divider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.flexbox = flexbox;
        this.textViewOne = textViewOne;
        this.textViewTwo = textViewTwo;
        this.textViewThree = textViewThree;
        this.divider = divider;
    }
}
