/*
 * Abstract binding for a payment screen that holds its views as public final fields. For each of
 * two payment options it keeps a check box, an icon and a name, and it also keeps two remark rows
 * with their texts, the package name, number and total count texts, and the pay button. A subclass
 * locates these views and passes them to the constructor, which only stores them.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BasePaymentBinding extends ViewDataBinding {
  public final CheckBox alipayCheckBox;
  public final ImageView alipayIcon;
  public final TextView alipayName;
  public final LinearLayout remarkLayout;
  public final LinearLayout remarkLayout2;
  public final TextView numberText;
  public final Button payButton;
  public final TextView totalCountText;
  public final TextView packageNameText;

  public final TextView remarkText;

  public final TextView remarkText2;

  public final CheckBox wxCheckBox;

  public final ImageView wxIcon;

  public final TextView wxName;

  /**
   * Many parameters share the type TextView or LinearLayout, so swapped arguments still compile
   * and run but bind the wrong view; PaymentActivityBinding's casts must follow this exact order.
   */
  protected BasePaymentBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
       int _localFieldCount, CheckBox alipayCheckBox, ImageView alipayIcon, TextView alipayName,
       LinearLayout remarkLayout, LinearLayout remarkLayout2, TextView numberText,
       Button payButton, TextView totalCountText, TextView packageNameText, TextView remarkText,
       TextView remarkText2, CheckBox wxCheckBox, ImageView wxIcon, TextView wxName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alipayCheckBox = alipayCheckBox;
    this.alipayIcon = alipayIcon;
    this.alipayName = alipayName;
    this.remarkLayout = remarkLayout;
    this.remarkLayout2 = remarkLayout2;
    this.numberText = numberText;
    this.payButton = payButton;
    this.totalCountText = totalCountText;
    this.packageNameText = packageNameText;
    this.remarkText = remarkText;
    this.remarkText2 = remarkText2;
    this.wxCheckBox = wxCheckBox;
    this.wxIcon = wxIcon;
    this.wxName = wxName;
  }
}
