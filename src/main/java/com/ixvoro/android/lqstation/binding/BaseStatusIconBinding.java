/*
 * Abstract binding that holds three icons and a status text as public final fields, set once
 * through the constructor.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BaseStatusIconBinding extends ViewDataBinding {
  public final ImageView firstIcon;
  public final ImageView secondIcon;
  public final ImageView thirdIcon;
  public final TextView statusText;

  /**
   * The three ImageView parameters have the same type, so only their order decides which of
   * firstIcon, secondIcon and thirdIcon each view becomes.
   */
  protected BaseStatusIconBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
       int _localFieldCount, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon,
       TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.statusText = statusText;
  }
}
