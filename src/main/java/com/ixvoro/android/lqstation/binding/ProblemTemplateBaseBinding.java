/*
 * Holds three views of a layout (an add button, a RecyclerView and a count TextView) as public
 * final fields that the subclass constructor sets once after mapping them.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class ProblemTemplateBaseBinding extends ViewDataBinding {
    public final Button btnAdd;
    public final RecyclerView rcyProblemTemp;
    public final TextView tvCount;

    protected ProblemTemplateBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button btnAdd, RecyclerView rcyProblemTemp, TextView tvCount) {
        // localFieldCount is the number of observable slots that ViewDataBinding tracks; the
        // subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.btnAdd = btnAdd;
        this.rcyProblemTemp = rcyProblemTemp;
        this.tvCount = tvCount;
    }
}
