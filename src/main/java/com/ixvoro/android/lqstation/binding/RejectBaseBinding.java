/*
 * Exposes a ConstraintLayout and a TextView as public final fields. A subclass supplies the views
 * and the binding lifecycle.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

public abstract class RejectBaseBinding extends ViewDataBinding {
    /**
     * In RejectReasonBinding2 this view is the layout root, slot 0.
     */
    public final ConstraintLayout rootView;
    public final TextView tvRejectReason;

    protected RejectBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                ConstraintLayout rootView,
                                TextView tvRejectReason) {
        super(bindingComponent, root, localFieldCount);
        this.rootView = rootView;
        this.tvRejectReason = tvRejectReason;
    }
}
