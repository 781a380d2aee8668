/*
 * Holds three TextViews of a rewards dialog as public final fields, set once by the constructor.
 * RewardsDialogBindingImpl takes them from slots 2, 1 and 3 of its lookup array, in that order.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class RewardsDialogBinding extends ViewDataBinding {
  public final TextView tvCheckRewards;

  public final TextView tvContent;

  public final TextView tvSure;

  protected RewardsDialogBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView tvCheckRewards, TextView tvContent, TextView tvSure) {
    super(bindingComponent, root, localFieldCount);
    this.tvCheckRewards = tvCheckRewards;
    this.tvContent = tvContent;
    this.tvSure = tvSure;
  }
}
