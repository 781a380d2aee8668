/*
 * Holds public final references to the views of a device item layout, so adapter code can reach
 * them without lookups. These are a card, name, info and last-login texts, and a delete icon; a
 * subclass finds the views and passes them in.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class DeviceItemBaseBinding extends ViewDataBinding {

    public final CardView card;
    public final ImageView deleteIcon;
    public final TextView deviceInfo;
    public final TextView deviceName;
    public final TextView lastLogin;

    /**
     * Arguments are stored as given, and localFieldCount goes to ViewDataBinding as the number of
     * observable slots.
     */
    protected DeviceItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, CardView card, ImageView deleteIcon, TextView deviceInfo, TextView deviceName, TextView lastLogin) {
        super(bindingComponent, root, localFieldCount);
        this.card = card;
        this.deleteIcon = deleteIcon;
        this.deviceInfo = deviceInfo;
        this.deviceName = deviceName;
        this.lastLogin = lastLogin;
    }

}
