/*
 * Holds final references to a tag item's type image and two texts; TagItemBindingImpl finds them
 * and passes them in, and the constructor only stores them.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class TagItemBinding extends ViewDataBinding {


  public final ImageView ivTagType;

  public final TextView tvSysTagRemind;

  public final TextView tvTagName;

  protected TagItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
      , ImageView ivTagType
      , TextView tvSysTagRemind
      , TextView tvTagName
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.ivTagType = ivTagType;
    this.tvSysTagRemind = tvSysTagRemind;
    this.tvTagName = tvTagName;
  }


}
