package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One express of the push settings: its name and switch, between two lines.
 */
public abstract class SwitchBaseBinding extends ViewDataBinding {
    public final View viewLineTop;
    public final TextView tvExpressName;
    public final ImageView ivMaskStoSwitch;
    public final View viewLine;

    /**
     * The parameters run from top to bottom: the top line, the name, the switch image, then the
     * bottom line.
     */
    protected SwitchBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , View viewLineTop
            , TextView tvExpressName
            , ImageView ivMaskStoSwitch
            , View viewLine) {
        super(bindingComponent, root, localFieldCount);
        this.viewLineTop = viewLineTop;
        this.tvExpressName = tvExpressName;
        this.ivMaskStoSwitch = ivMaskStoSwitch;
        this.viewLine = viewLine;
    }
}
