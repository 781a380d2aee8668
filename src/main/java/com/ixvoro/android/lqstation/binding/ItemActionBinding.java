package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of the my phone number screen: the number and the change button.
 */
public abstract class ItemActionBinding extends ViewDataBinding {
    public final Button btnChange;
    /**
     * Set once in the constructor and never replaced.
     */
    public final ImageView ivSetting;
    public final TextView tvMyPhoneNumber;

    /**
     * Subclasses pass the views in this order: change button, setting icon, phone number.
     * localFieldCount goes unchanged to ViewDataBinding.
     */
    protected ItemActionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button btnChange
            , ImageView ivSetting
            , TextView tvMyPhoneNumber) {
        super(bindingComponent, root, localFieldCount);
        this.btnChange = btnChange;
        this.ivSetting = ivSetting;
        this.tvMyPhoneNumber = tvMyPhoneNumber;
    }
}
