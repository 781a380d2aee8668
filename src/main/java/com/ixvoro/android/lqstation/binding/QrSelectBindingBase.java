/*
 * Keeps public final references to a Button, an AppCompatCheckBox, a LinearLayout, a RecyclerView
 * and a TextView of one bound layout, so callers reach them without looking views up. The
 * constructor forwards the binding component, root view and local field count to ViewDataBinding
 * and assigns each view exactly once.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class QrSelectBindingBase extends ViewDataBinding {
  public final Button btnGenerateQRCode;

  public final AppCompatCheckBox checkBoxAll;

  public final LinearLayout llAllSelect;

  public final RecyclerView recyclerView;

  public final TextView tvAllSelect;

  protected QrSelectBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnGenerateQRCode, AppCompatCheckBox checkBoxAll, LinearLayout llAllSelect,
      RecyclerView recyclerView, TextView tvAllSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGenerateQRCode = btnGenerateQRCode;
    this.checkBoxAll = checkBoxAll;
    this.llAllSelect = llAllSelect;
    this.recyclerView = recyclerView;
    this.tvAllSelect = tvAllSelect;
  }
}
