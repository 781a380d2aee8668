/*
 * Abstract binding base that keeps one switch icon, supplied once by a subclass from its inflated
 * layout, as a public final field.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

public abstract class SpecialDispatchBaseBinding extends ViewDataBinding {
  public final ImageView ivSpecialDispatchSwitch;

  protected SpecialDispatchBaseBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView ivSpecialDispatchSwitch) {
    super(bindingComponent, root, localFieldCount);
    this.ivSpecialDispatchSwitch = ivSpecialDispatchSwitch;
  }
}
