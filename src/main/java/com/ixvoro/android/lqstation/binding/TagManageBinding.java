/*
 * Keeps typed references to a tag management layout: a create button, a swipe-menu recycler view
 * and three text views. TagManageBindingImpl finds them and passes them to the protected
 * constructor, which stores each once.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public abstract class TagManageBinding extends ViewDataBinding {


  public final Button btnCreate;

  /**
   * Typed as SwipeMenuRecyclerView so callers can use its swipe menu methods without a cast.
   */
  public final SwipeMenuRecyclerView recyclerView;

  public final TextView tvCusTagCount;

  public final TextView tvSort;

  public final TextView tvSysTagCount;

  protected TagManageBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
      , Button btnCreate
      , SwipeMenuRecyclerView recyclerView
      , TextView tvCusTagCount
      , TextView tvSort
      , TextView tvSysTagCount
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.btnCreate = btnCreate;
    this.recyclerView = recyclerView;
    this.tvCusTagCount = tvCusTagCount;
    this.tvSort = tvSort;
    this.tvSysTagCount = tvSysTagCount;
  }


}
