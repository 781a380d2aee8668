/*
 * Holds a dialog's two TextViews and its RecyclerView as public final fields, set once by the
 * constructor from the views RecyclerDialogBindingImpl looks up by id.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public abstract class RecyclerDialogBinding extends ViewDataBinding {
  public final TextView btnAdd;

  public final TextView btnCancel;

  public final RecyclerView recyclerView;

  /**
   * The subclass passes slot 4 as btnAdd and slot 3 as btnCancel, so the parameter order here
   * matters.
   */
  protected RecyclerDialogBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView btnAdd, TextView btnCancel, RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.recyclerView = recyclerView;
  }
}
