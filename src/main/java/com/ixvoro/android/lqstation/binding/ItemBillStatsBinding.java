/*
 * Holds typed references to the views of a bill statistics item: a root card with a date text,
 * four count texts, a total text, a progress bar and an arrow image. ItemBillStatsBindingImpl
 * finds these views and passes them to the protected constructor.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class ItemBillStatsBinding extends ViewDataBinding {


  public final CardView cardView;

  public final ImageView ivArrow;

  public final LinearLayout llRight;

  public final ProgressBar progressbarRate;

  public final TextView tvBillTotal;

  public final TextView tvDate;

  public final TextView tvInBoundNum;

  public final TextView tvPickedNum;

  public final TextView tvReadyNum;

  public final TextView tvRejectNum;

  /**
   * Each view must already be located under root_; it is stored once in a final field, and
   * localFieldCount goes to the base class unchanged.
   */
  protected ItemBillStatsBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
      , CardView cardView
      , ImageView ivArrow
      , LinearLayout llRight
      , ProgressBar progressbarRate
      , TextView tvBillTotal
      , TextView tvDate
      , TextView tvInBoundNum
      , TextView tvPickedNum
      , TextView tvReadyNum
      , TextView tvRejectNum
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.cardView = cardView;
    this.ivArrow = ivArrow;
    this.llRight = llRight;
    this.progressbarRate = progressbarRate;
    this.tvBillTotal = tvBillTotal;
    this.tvDate = tvDate;
    this.tvInBoundNum = tvInBoundNum;
    this.tvPickedNum = tvPickedNum;
    this.tvReadyNum = tvReadyNum;
    this.tvRejectNum = tvRejectNum;
  }


}
