/*
 * Data-binding base that holds a single image view, which a subclass supplies and this constructor
 * stores.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

public abstract class OcrSwitchBaseBinding extends ViewDataBinding {
  public final ImageView imageView;

  protected OcrSwitchBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }
}
