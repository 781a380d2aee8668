/*
 * Abstract data-binding base that holds final references to two images, a LinearLayout container,
 * a RelativeLayout header and three text views for one layout. The constructor stores only what a
 * subclass passes in after ViewDataBinding's setup. Any of these can be null if the subclass's
 * array slot held no view, since nothing here checks them.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ImageTextBaseBinding extends ViewDataBinding {
  public final ImageView imageFirst;

  public final ImageView imageSecond;

  public final LinearLayout container;

  public final RelativeLayout headerLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView extraText;

  protected ImageTextBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView imageFirst, ImageView imageSecond, LinearLayout container,
      RelativeLayout headerLayout, TextView titleText, TextView subtitleText,
      TextView extraText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.container = container;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.extraText = extraText;
  }
}
