package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SMS verify form: the mobile, the code with its send and count down, and the next button.
 */
public abstract class VerifyCodeBinding extends ViewDataBinding {
    public final LinearLayout llMobile;
    public final EditText etMobile;
    public final EditText etVerifyCode;
    public final TextView tvGetVerifyCode;
    public final TextView tvCountDown;
    public final Button btnNext;

    /**
     * The six views are positional. etMobile and etVerifyCode share a type, as do tvGetVerifyCode
     * and tvCountDown, so a swapped argument still compiles.
     */
    protected VerifyCodeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout llMobile
            , EditText etMobile
            , EditText etVerifyCode
            , TextView tvGetVerifyCode
            , TextView tvCountDown
            , Button btnNext) {
        super(bindingComponent, root, localFieldCount);
        this.llMobile = llMobile;
        this.etMobile = etMobile;
        this.etVerifyCode = etVerifyCode;
        this.tvGetVerifyCode = tvGetVerifyCode;
        this.tvCountDown = tvCountDown;
        this.btnNext = btnNext;
    }
}
