/*
 * Exposes two InnerGridView grids, an ImageView and six TextViews of one bound layout as public
 * final fields. The constructor forwards its first three arguments to ViewDataBinding and stores
 * the rest in parameter order, which is alphabetical by field name, assigning each field once.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.signdate.InnerGridView;

public abstract class SignCalendarBindingBase extends ViewDataBinding {
  public final InnerGridView gvDate;

  public final InnerGridView gvWeek;

  public final ImageView ivBg;

  public final TextView tvCount;

  public final TextView tvDay;

  public final TextView tvRule;

  public final TextView tvSignStatus;

  public final TextView tvSmsNum;

  public final TextView tvYear;

  protected SignCalendarBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      InnerGridView gvDate, InnerGridView gvWeek, ImageView ivBg, TextView tvCount, TextView tvDay,
      TextView tvRule, TextView tvSignStatus, TextView tvSmsNum, TextView tvYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gvDate = gvDate;
    this.gvWeek = gvWeek;
    this.ivBg = ivBg;
    this.tvCount = tvCount;
    this.tvDay = tvDay;
    this.tvRule = tvRule;
    this.tvSignStatus = tvSignStatus;
    this.tvSmsNum = tvSmsNum;
    this.tvYear = tvYear;
  }
}
