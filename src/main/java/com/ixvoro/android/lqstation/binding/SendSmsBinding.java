/*
 * Holds final references to the views of one layout: a submit button, a floating action button, a
 * select-all CheckBox, a RecyclerView, a TabLayout, three TextViews and two containers. It extends
 * ViewDataBinding, and SendSmsBindingImpl fills the fields through the protected constructor.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class SendSmsBinding extends ViewDataBinding {
  public final Button btnSubmit;

  public final FloatingActionButton fabAdd;

  public final RelativeLayout llSendSms;

  public final CheckBox rbSelectAll;

  public final RecyclerView recyclerView;

  /**
   * Slot 0 of the subclass's mapped array, the layout's top view. The subclass clears its tag.
   */
  public final LinearLayout root;

  public final TabLayout tabs;

  public final TextView tvCount;

  public final TextView tvManage;

  public final TextView tvShouldSend;

  /**
   * SendSmsBindingImpl passes slots 10, 6, 7, 9, 5, 0, 2, 3, 4 and 8 in this parameter order.
   */
  protected SendSmsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnSubmit, FloatingActionButton fabAdd, RelativeLayout llSendSms,
      CheckBox rbSelectAll, RecyclerView recyclerView, LinearLayout root, TabLayout tabs,
      TextView tvCount, TextView tvManage, TextView tvShouldSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.fabAdd = fabAdd;
    this.llSendSms = llSendSms;
    this.rbSelectAll = rbSelectAll;
    this.recyclerView = recyclerView;
    this.root = root;
    this.tabs = tabs;
    this.tvCount = tvCount;
    this.tvManage = tvManage;
    this.tvShouldSend = tvShouldSend;
  }
}
