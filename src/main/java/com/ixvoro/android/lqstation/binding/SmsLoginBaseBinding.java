/*
 * Holds typed references to an SMS login form: the mobile number and code fields plus the
 * send-code and confirm buttons. A subclass passes the resolved views once, in the parameters'
 * order, and the fields stay final.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public abstract class SmsLoginBaseBinding extends ViewDataBinding {

    public final Button btnOk;
    public final Button btnSendSms;
    public final EditText etMobile;
    public final EditText etSmsCode;

    protected SmsLoginBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , Button btnOk
            , Button btnSendSms
            , EditText etMobile
            , EditText etSmsCode
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOk = btnOk;
        this.btnSendSms = btnSendSms;
        this.etMobile = etMobile;
        this.etSmsCode = etSmsCode;
    }
}
