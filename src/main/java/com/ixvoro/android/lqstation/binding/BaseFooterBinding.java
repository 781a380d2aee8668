/*
 * Abstract binding that holds a footer's button and three text views as public final fields, set
 * once through the constructor.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class BaseFooterBinding extends ViewDataBinding {
  public final Button button;
  public final TextView firstText;
  public final TextView secondText;
  public final TextView thirdText;

  /**
   * The three TextView parameters share a type, so a caller that passes them in the wrong order
   * compiles and runs but writes into the wrong view.
   */
  protected BaseFooterBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
       int _localFieldCount, Button button, TextView firstText, TextView secondText, TextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }
}
