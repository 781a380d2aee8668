/*
 * Holds final references to a CardView root, four ImageViews and three TextViews of one item
 * layout. It extends ViewDataBinding, and ExpressItemBindingImpl fills the fields through the
 * protected constructor and does the binding work.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ExpressItemBinding2 extends ViewDataBinding {
  public final CardView root;

  public final ImageView ivArrow;

  public final ImageView ivExpLogo;

  public final ImageView ivNewCustomer;

  public final ImageView ivRadio;

  public final TextView tvBillCode;

  public final TextView tvErrorHint;

  public final TextView tvErrorMsg;

  /**
   * ExpressItemBindingImpl passes slots 0, 5, 2, 7, 1, 3, 6 and 4 in this parameter order. root is
   * slot 0, the layout's top view, so its tag is the one the subclass clears.
   */
  protected ExpressItemBinding2(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CardView root, ImageView ivArrow, ImageView ivExpLogo,
      ImageView ivNewCustomer, ImageView ivRadio, TextView tvBillCode, TextView tvErrorHint,
      TextView tvErrorMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.ivArrow = ivArrow;
    this.ivExpLogo = ivExpLogo;
    this.ivNewCustomer = ivNewCustomer;
    this.ivRadio = ivRadio;
    this.tvBillCode = tvBillCode;
    this.tvErrorHint = tvErrorHint;
    this.tvErrorMsg = tvErrorMsg;
  }
}
