/*
 * Holds final references to the views of one item layout: a CardView root, a FrameLayout, two
 * flexbox containers, four ImageViews, two RelativeLayouts and five TextViews. It extends
 * ViewDataBinding and leaves the binding work abstract. ReceiverItemBindingImpl fills every field
 * once through the protected constructor.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

public abstract class ReceiverItemBinding extends ViewDataBinding {
  /**
   * Slot 0 of the subclass's mapped array, the top of the layout tree.
   */
  public final CardView root;

  public final FrameLayout flReceiver;

  /**
   * flexbox is slot 13 and flexboxIntercept is slot 12. Both are FlexboxLayout, so a swapped
   * argument would compile but wire the wrong views.
   */
  public final FlexboxLayout flexbox;

  public final FlexboxLayout flexboxIntercept;

  public final ImageView ivArrow;

  public final ImageView ivExpLogo;

  public final ImageView ivNewCustomer;

  public final ImageView ivRadio;

  /**
   * rlContent is slot 2 and rlReceiverDetail is slot 7.
   */
  public final RelativeLayout rlContent;

  public final RelativeLayout rlReceiverDetail;

  public final TextView tvBillCode;

  public final TextView tvNoReceiverHint;

  public final TextView tvProblemType;

  public final TextView tvReceiver;

  public final TextView tvReceiverPhone;

  public final TextView tvShelf;

  /**
   * Parameters are grouped by widget type and then by name. A view added here needs a cast at the
   * same argument position in ReceiverItemBindingImpl.
   */
  protected ReceiverItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CardView root, FrameLayout flReceiver, FlexboxLayout flexbox,
      FlexboxLayout flexboxIntercept, ImageView ivArrow, ImageView ivExpLogo,
      ImageView ivNewCustomer, ImageView ivRadio, RelativeLayout rlContent,
      RelativeLayout rlReceiverDetail, TextView tvBillCode, TextView tvNoReceiverHint,
      TextView tvProblemType, TextView tvReceiver, TextView tvReceiverPhone, TextView tvShelf) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.flReceiver = flReceiver;
    this.flexbox = flexbox;
    this.flexboxIntercept = flexboxIntercept;
    this.ivArrow = ivArrow;
    this.ivExpLogo = ivExpLogo;
    this.ivNewCustomer = ivNewCustomer;
    this.ivRadio = ivRadio;
    this.rlContent = rlContent;
    this.rlReceiverDetail = rlReceiverDetail;
    this.tvBillCode = tvBillCode;
    this.tvNoReceiverHint = tvNoReceiverHint;
    this.tvProblemType = tvProblemType;
    this.tvReceiver = tvReceiver;
    this.tvReceiverPhone = tvReceiverPhone;
    this.tvShelf = tvShelf;
  }
}
