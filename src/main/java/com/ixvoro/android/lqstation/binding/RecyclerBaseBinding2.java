/*
 * Abstract binding base that holds a Button, two LinearLayouts, a RecyclerView and a TextView as
 * public final fields. One of these is the root layout itself, held as rootLayout, so subclasses
 * reach the root through this field.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class RecyclerBaseBinding2 extends ViewDataBinding {
    public final Button sureButton;
    public final LinearLayout rootLayout;
    public final LinearLayout bottomLayout;
    public final RecyclerView recyclerView;
    public final TextView titleText;

    /**
     * Each field is assigned once from its same-named parameter; RecyclerDialogBinding2 passes
     * slot 0 as rootLayout.
     */
    protected RecyclerBaseBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button sureButton
            , LinearLayout rootLayout
            , LinearLayout bottomLayout
            , RecyclerView recyclerView
            , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.sureButton = sureButton;
        this.rootLayout = rootLayout;
        this.bottomLayout = bottomLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }
}
