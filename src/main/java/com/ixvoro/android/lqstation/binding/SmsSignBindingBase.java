/*
 * Holds the LinearLayout and TextView of one bound layout as public final fields, assigned once in
 * the constructor after the ViewDataBinding arguments are passed up.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class SmsSignBindingBase extends ViewDataBinding {
  public final LinearLayout llSmsSign;

  public final TextView tvSmsSign;

  protected SmsSignBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llSmsSign, TextView tvSmsSign) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSmsSign = llSmsSign;
    this.tvSmsSign = tvSmsSign;
  }
}
