/*
 * Holds six views of a layout as public final fields set once by the subclass constructor. The
 * fields include the layout's root LinearLayout, so callers can reach the root as a typed field.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class SubmitListBaseBinding extends ViewDataBinding {
    public final Button btnSubmit;
    public final LinearLayout llAdd;
    public final RecyclerView recyclerView;
    /**
     * The layout's root view; the subclass fills it from slot 0.
     */
    public final LinearLayout rootLayout;
    public final TextView tvCount;
    public final TextView tvSelectAll;

    protected SubmitListBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button btnSubmit, LinearLayout llAdd, RecyclerView recyclerView, LinearLayout rootLayout, TextView tvCount, TextView tvSelectAll) {
        // localFieldCount sizes ViewDataBinding's observer slots; the subclass gives 0.
        super(bindingComponent, root, localFieldCount);
        this.btnSubmit = btnSubmit;
        this.llAdd = llAdd;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.tvCount = tvCount;
        this.tvSelectAll = tvSelectAll;
    }
}
