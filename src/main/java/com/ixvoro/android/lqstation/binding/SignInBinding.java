/*
 * Holds two TextViews of a sign-in layout as public final fields. SignInBindingImpl passes slot 1
 * as tvAdRule and slot 2 as tvSignIn.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class SignInBinding extends ViewDataBinding {
  public final TextView tvAdRule;

  public final TextView tvSignIn;

  protected SignInBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView tvAdRule, TextView tvSignIn) {
    super(bindingComponent, root, localFieldCount);
    this.tvAdRule = tvAdRule;
    this.tvSignIn = tvSignIn;
  }
}
