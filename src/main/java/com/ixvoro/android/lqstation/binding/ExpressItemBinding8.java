/*
 * Holds typed references to the views of one express item layout: a root card, a logo and an arrow
 * image, an info text, a table with four count texts, a progress bar and a total text.
 * ExpressItemBindingImpl3 locates each view and passes it to the protected constructor, so callers
 * reach views through these final fields instead of looking them up by id.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

public abstract class ExpressItemBinding8 extends ViewDataBinding {


  public final CardView cardView;

  public final ImageView ivArrow;

  public final ImageView ivExpLogo;

  public final LinearLayout llRight;

  public final ProgressBar progressbarRate;

  public final RelativeLayout ralExpress;

  public final TableLayout tableNum;

  public final TextView tvBillTotal;

  public final TextView tvExpressInfo;

  public final TextView tvInBoundNum;

  public final TextView tvPickedNum;

  public final TextView tvReadyNum;

  public final TextView tvRejectNum;

  /**
   * The constructor does no lookups itself, so each view must already be located under root_; each
   * argument is stored once in a final field, and localFieldCount goes to the base class to size
   * its set of observed fields.
   */
  protected ExpressItemBinding8(DataBindingComponent bindingComponent, View root_, int localFieldCount
      , CardView cardView
      , ImageView ivArrow
      , ImageView ivExpLogo
      , LinearLayout llRight
      , ProgressBar progressbarRate
      , RelativeLayout ralExpress
      , TableLayout tableNum
      , TextView tvBillTotal
      , TextView tvExpressInfo
      , TextView tvInBoundNum
      , TextView tvPickedNum
      , TextView tvReadyNum
      , TextView tvRejectNum
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.cardView = cardView;
    this.ivArrow = ivArrow;
    this.ivExpLogo = ivExpLogo;
    this.llRight = llRight;
    this.progressbarRate = progressbarRate;
    this.ralExpress = ralExpress;
    this.tableNum = tableNum;
    this.tvBillTotal = tvBillTotal;
    this.tvExpressInfo = tvExpressInfo;
    this.tvInBoundNum = tvInBoundNum;
    this.tvPickedNum = tvPickedNum;
    this.tvReadyNum = tvReadyNum;
    this.tvRejectNum = tvRejectNum;
  }


}
