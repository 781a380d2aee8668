/*
 * Abstract data-binding base for the express detail layout. It holds final references to an action
 * button, a logo image, a RecyclerView and three text views, so screens can use them without
 * findViewById. A subclass finds the views and passes them in. This constructor only stores them
 * after ViewDataBinding's own setup.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ExpressDetailBaseBinding extends ViewDataBinding {
  public final Button actionButton;

  public final ImageView logoImage;

  public final RecyclerView recyclerView;

  public final TextView codeText;

  public final TextView nameText;

  public final TextView statusText;

  protected ExpressDetailBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, ImageView logoImage, RecyclerView recyclerView, TextView codeText,
      TextView nameText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.logoImage = logoImage;
    this.recyclerView = recyclerView;
    this.codeText = codeText;
    this.nameText = nameText;
    this.statusText = statusText;
  }
}
