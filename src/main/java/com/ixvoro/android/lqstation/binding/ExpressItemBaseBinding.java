/*
 * Abstract binding base for a list row showing a logo, an express text, a bill code and a receiver
 * block with name and phone. A subclass locates the six views in its inflated layout and passes
 * them to the protected constructor, which stores them as public final fields.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ExpressItemBaseBinding extends ViewDataBinding {
  public final ImageView ivExpLogo;
  public final LinearLayout llReceiver;
  public final TextView tvBillCode;
  public final TextView tvExpress;
  public final TextView tvReceiverName;
  public final TextView tvReceiverPhone;

  protected ExpressItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ImageView ivExpLogo, LinearLayout llReceiver, TextView tvBillCode, TextView tvExpress,
      TextView tvReceiverName, TextView tvReceiverPhone) {
    super(bindingComponent, root, localFieldCount);
    this.ivExpLogo = ivExpLogo;
    this.llReceiver = llReceiver;
    this.tvBillCode = tvBillCode;
    this.tvExpress = tvExpress;
    this.tvReceiverName = tvReceiverName;
    this.tvReceiverPhone = tvReceiverPhone;
  }
}
