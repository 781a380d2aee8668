/*
 * Abstract binding that holds a layout's button and RecyclerView as public final fields, so
 * callers reach both views directly; a subclass finds the views in the inflated root and passes
 * them in.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

public abstract class BaseButtonRecyclerBinding extends ViewDataBinding {
  public final Button button;
  public final RecyclerView recyclerView;

  /**
   * The local field count goes to ViewDataBinding unchanged; ButtonRecyclerActivityBinding passes
   * 0, so no observable object is tracked.
   */
  protected BaseButtonRecyclerBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
       int _localFieldCount, Button button, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.recyclerView = recyclerView;
  }
}
