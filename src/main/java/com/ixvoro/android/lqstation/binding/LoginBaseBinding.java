/*
 * Keeps public final references to the views of a login layout so callers can read input and
 * attach listeners. These are user name and password fields with their icons, a login row with its
 * text and image, register and reset-password links, a hint and a version label. A subclass finds
 * the views and passes them in.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class LoginBaseBinding extends ViewDataBinding {

    public final EditText etPassword;
    public final EditText etUserName;
    public final ImageView ivLogin;
    public final LinearLayout linLogin;
    public final ImageView mobileIcon;
    public final TextView tvHint;
    public final TextView tvLogin;
    public final TextView tvRegister;
    public final TextView tvRegisterSmall;
    public final TextView tvResetPwd;
    public final TextView tvVersion;
    public final ImageView pwdIcon;

    /**
     * Arguments are grouped by type (edit texts, image views, the layout, then six text views) and
     * stored under matching names.
     */
    protected LoginBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, EditText etPassword, EditText etUserName, ImageView ivLogin, ImageView mobileIcon, ImageView pwdIcon, LinearLayout linLogin, TextView tvHint, TextView tvLogin, TextView tvRegister, TextView tvRegisterSmall, TextView tvResetPwd, TextView tvVersion) {
        super(bindingComponent, root, localFieldCount);
        this.etPassword = etPassword;
        this.etUserName = etUserName;
        this.ivLogin = ivLogin;
        this.mobileIcon = mobileIcon;
        this.pwdIcon = pwdIcon;
        this.linLogin = linLogin;
        this.tvHint = tvHint;
        this.tvLogin = tvLogin;
        this.tvRegister = tvRegister;
        this.tvRegisterSmall = tvRegisterSmall;
        this.tvResetPwd = tvResetPwd;
        this.tvVersion = tvVersion;
    }

}
