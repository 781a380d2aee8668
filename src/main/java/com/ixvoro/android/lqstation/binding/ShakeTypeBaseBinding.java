/*
 * Abstract binding base that exposes a switch icon, a type row and its text as public final
 * fields, stored once from the views a subclass finds in its inflated layout.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ShakeTypeBaseBinding extends ViewDataBinding {
  public final ImageView ivShakeSwitch;
  public final LinearLayout llType;
  public final TextView tvType;

  protected ShakeTypeBaseBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView ivShakeSwitch, LinearLayout llType, TextView tvType) {
    super(bindingComponent, root, localFieldCount);
    this.ivShakeSwitch = ivShakeSwitch;
    this.llType = llType;
    this.tvType = tvType;
  }
}
