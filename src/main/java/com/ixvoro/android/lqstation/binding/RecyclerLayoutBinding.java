/*
 * Holds final references to an icon image, a LinearLayout container and a RecyclerView; the
 * protected constructor only stores the views it is given, so they must already be located under
 * root_.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class RecyclerLayoutBinding extends ViewDataBinding {


  public final ImageView ivIcon;

  public final LinearLayout llContainer;

  public final RecyclerView recyclerView;

  protected RecyclerLayoutBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
      , ImageView ivIcon
      , LinearLayout llContainer
      , RecyclerView recyclerView
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.ivIcon = ivIcon;
    this.llContainer = llContainer;
    this.recyclerView = recyclerView;
  }


}
