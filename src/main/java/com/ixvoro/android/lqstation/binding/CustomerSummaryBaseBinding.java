/*
 * Abstract binding base that holds six TextViews as public final fields, filled once from the
 * views a subclass maps out of its layout.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class CustomerSummaryBaseBinding extends ViewDataBinding {
    public final TextView firstText;
    public final TextView fifthText;
    public final TextView fourthText;
    public final TextView secondText;
    public final TextView sixthText;
    public final TextView thirdText;

    /**
     * Parameters arrive first to sixth, while the fields are declared in another order. Each field
     * takes its same-named parameter, so callers must pass views in parameter order.
     */
    protected CustomerSummaryBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView firstText
            , TextView secondText
            , TextView thirdText
            , TextView fourthText
            , TextView fifthText
            , TextView sixthText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.firstText = firstText;
        this.fifthText = fifthText;
        this.fourthText = fourthText;
        this.secondText = secondText;
        this.sixthText = sixthText;
        this.thirdText = thirdText;
    }
}
