/*
 * Typed, final handles to two text views of a prompt layout, set once by a concrete subclass's
 * constructor.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class AbstractPermissionTipBinding extends ViewDataBinding {
    
    public final TextView tvGoSetting;
    
    public final TextView tvSayNextTime;
    
    /**
     * Both parameters are TextViews, so the compiler cannot catch a swap; tvGoSetting comes first.
     */
    protected AbstractPermissionTipBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, TextView tvGoSetting, TextView tvSayNextTime) {
        super(bindingComponent, root, localFieldCount);
        this.tvGoSetting = tvGoSetting;
        this.tvSayNextTime = tvSayNextTime;
    }
}
