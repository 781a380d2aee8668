/*
 * Abstract binding base that stores a single shelf name text view, passed in once by a subclass,
 * as a public final field.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class ShelfNameBaseBinding extends ViewDataBinding {
  public final TextView tvShelfName;

  protected ShelfNameBaseBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView tvShelfName) {
    super(bindingComponent, root, localFieldCount);
    this.tvShelfName = tvShelfName;
  }
}
