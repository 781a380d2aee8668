/*
 * Abstract binding that exposes one TextView as a public final field, set once from a subclass.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class BaseSingleTextBinding extends ViewDataBinding {
  public final TextView text;

  protected BaseSingleTextBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
       int _localFieldCount, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }
}
