/*
 * Abstract binding for a checkable row that holds a check box, a title text and a snippet text as
 * public final fields, filled once by a subclass from its inflated root.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public abstract class BaseCheckItemBinding extends ViewDataBinding {
  public final CheckBox checkBox;
  public final TextView snippetText;
  public final TextView titleText;

  /**
   * CheckItemBinding2 passes 0 as the local field count, so ViewDataBinding tracks no observable
   * object for this row.
   */
  protected BaseCheckItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
       int _localFieldCount, CheckBox checkBox, TextView snippetText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.snippetText = snippetText;
    this.titleText = titleText;
  }
}
