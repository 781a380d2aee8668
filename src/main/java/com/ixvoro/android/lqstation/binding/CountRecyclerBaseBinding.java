/*
 * Abstract binding base that exposes a button, a list and a count text as public final fields. A
 * subclass finds these views in its inflated layout and passes them in once through the protected
 * constructor, and they never change after that.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class CountRecyclerBaseBinding extends ViewDataBinding {
  public final Button btnCreate;
  public final RecyclerView recyclerView;
  public final TextView tvCount;

  protected CountRecyclerBaseBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, Button btnCreate, RecyclerView recyclerView, TextView tvCount) {
    super(bindingComponent, root, localFieldCount);
    this.btnCreate = btnCreate;
    this.recyclerView = recyclerView;
    this.tvCount = tvCount;
  }
}
