/*
 * Abstract binding for a card that holds a RecyclerView and a top-right text as public final
 * fields, set once by a subclass.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public abstract class BaseRecyclerCardBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;
  public final TextView topRightText;

  /**
   * RecyclerCardBinding passes its views in this order, RecyclerView first, and passes 0
   * observable fields.
   */
  protected BaseRecyclerCardBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
       int _localFieldCount, RecyclerView recyclerView, TextView topRightText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.topRightText = topRightText;
  }
}
