/*
 * Holds two TextViews, tvNickName and tvUnbind, as public final fields set once by the
 * constructor. UnbindBindingImpl supplies them from slots 1 and 2.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class UnbindBinding extends ViewDataBinding {
  public final TextView tvNickName;

  public final TextView tvUnbind;

  protected UnbindBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView tvNickName, TextView tvUnbind) {
    super(bindingComponent, root, localFieldCount);
    this.tvNickName = tvNickName;
    this.tvUnbind = tvUnbind;
  }
}
