/*
 * Holds final references to a back button, a RecyclerView and a hint TextView of one layout. It
 * extends the data binding library's ViewDataBinding and leaves the binding work to a subclass.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class ButtonListBinding extends ViewDataBinding {
  public final Button btnBack;

  public final RecyclerView recyclerView;

  public final TextView tvHint;

  /**
   * Each view is stored once; the subclass decides which mapped view fills each parameter.
   */
  protected ButtonListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button btnBack, RecyclerView recyclerView, TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.recyclerView = recyclerView;
    this.tvHint = tvHint;
  }
}
