/*
 * Exposes twelve views of one bound layout as public final fields: five TextViews, three
 * ImageViews and four LinearLayouts. The constructor takes them in alphabetical order of field
 * name, after the three ViewDataBinding arguments, and assigns each exactly once. Because every
 * field is final, a reference cannot be replaced after construction, though the view it points to
 * stays mutable.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ShakeSettingsBindingBase extends ViewDataBinding {
  public final TextView buttonAddInStorageShortcut;

  public final TextView buttonAddOutStorageShortcut;

  public final TextView buttonAddRejectShortcut;

  public final ImageView ivShakeSwitch;

  public final ImageView ivSlidingSwitch;

  public final LinearLayout llHomeQuick;

  public final LinearLayout llInBoundShortcut;

  public final LinearLayout llShakeType;

  public final LinearLayout llSlidingType;

  public final ImageView switchNotification;

  public final TextView tvShakeType;

  public final TextView tvSlidingType;

  /**
   * The three leading parameters go straight to ViewDataBinding; the subclass passes 0 as the
   * local field count.
   */
  protected ShakeSettingsBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView buttonAddInStorageShortcut, TextView buttonAddOutStorageShortcut,
      TextView buttonAddRejectShortcut, ImageView ivShakeSwitch, ImageView ivSlidingSwitch,
      LinearLayout llHomeQuick, LinearLayout llInBoundShortcut, LinearLayout llShakeType,
      LinearLayout llSlidingType, ImageView switchNotification, TextView tvShakeType,
      TextView tvSlidingType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAddInStorageShortcut = buttonAddInStorageShortcut;
    this.buttonAddOutStorageShortcut = buttonAddOutStorageShortcut;
    this.buttonAddRejectShortcut = buttonAddRejectShortcut;
    this.ivShakeSwitch = ivShakeSwitch;
    this.ivSlidingSwitch = ivSlidingSwitch;
    this.llHomeQuick = llHomeQuick;
    this.llInBoundShortcut = llInBoundShortcut;
    this.llShakeType = llShakeType;
    this.llSlidingType = llSlidingType;
    this.switchNotification = switchNotification;
    this.tvShakeType = tvShakeType;
    this.tvSlidingType = tvSlidingType;
  }
}
