/*
 * Holds typed references to a login form's bind button, password and user name fields, and service
 * provider label. A subclass resolves these views and passes them once, in the alphabetical order
 * of the parameters below, and the fields stay final.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public abstract class ServiceProviderLoginBaseBinding extends ViewDataBinding {

    public final Button btnBind;
    public final EditText etPassword;
    public final EditText etUserName;
    public final TextView tvServiceProvider;

    protected ServiceProviderLoginBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , Button btnBind
            , EditText etPassword
            , EditText etUserName
            , TextView tvServiceProvider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBind = btnBind;
        this.etPassword = etPassword;
        this.etUserName = etUserName;
        this.tvServiceProvider = tvServiceProvider;
    }
}
