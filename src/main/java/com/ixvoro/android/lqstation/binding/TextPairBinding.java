/*
 * Holds two TextViews of a layout as public final fields. TextPairBindingImpl passes slot 1 as
 * tvContent and slot 2 as tvKnown.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class TextPairBinding extends ViewDataBinding {
  public final TextView tvContent;

  public final TextView tvKnown;

  protected TextPairBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      TextView tvContent, TextView tvKnown) {
    super(bindingComponent, root, localFieldCount);
    this.tvContent = tvContent;
    this.tvKnown = tvKnown;
  }
}
