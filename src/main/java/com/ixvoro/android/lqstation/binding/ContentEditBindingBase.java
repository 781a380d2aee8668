/*
 * Holds direct references to a button, an editable text field and a label of one layout bound
 * through the data binding library. The constructor takes the views ready-made, passes its first
 * three arguments up and stores each view once.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public abstract class ContentEditBindingBase extends ViewDataBinding {
  public final Button actionButton;

  public final EditText inputField;

  public final TextView label;

  protected ContentEditBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, EditText inputField, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.inputField = inputField;
    this.label = label;
  }
}
