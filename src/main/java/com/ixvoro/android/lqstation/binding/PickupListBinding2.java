/*
 * Holds four views of a pickup list layout, three TextViews and a BestRecyclerView, as public
 * final fields set once by the constructor. PickupListBindingImpl supplies them from its lookup
 * array.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;

public abstract class PickupListBinding2 extends ViewDataBinding {
  public final TextView btnChooseAll;

  public final TextView btnPickup;

  public final BestRecyclerView recyclerView;

  public final TextView tvListCount;

  /**
   * Argument order must match the slots PickupListBindingImpl casts; for example, btnChooseAll
   * comes from slot 3.
   */
  protected PickupListBinding2(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView btnChooseAll, TextView btnPickup, BestRecyclerView recyclerView,
      TextView tvListCount) {
    super(bindingComponent, root, localFieldCount);
    this.btnChooseAll = btnChooseAll;
    this.btnPickup = btnPickup;
    this.recyclerView = recyclerView;
    this.tvListCount = tvListCount;
  }
}
