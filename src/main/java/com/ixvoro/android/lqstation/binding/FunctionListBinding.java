/*
 * Holds two BestRecyclerView lists, each with a TextView label. The fields are set once through
 * the protected constructor, and FunctionListBindingImpl fills them from its mapped view array.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;

public abstract class FunctionListBinding extends ViewDataBinding {
  public final BestRecyclerView moreRecycler;

  public final BestRecyclerView usualRecycler;

  public final TextView moreLabel;

  public final TextView usualLabel;

  /**
   * The subclass passes slots 5, 3, 4 and 2 to match this parameter order.
   */
  protected FunctionListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, BestRecyclerView moreRecycler, BestRecyclerView usualRecycler,
      TextView moreLabel, TextView usualLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreRecycler = moreRecycler;
    this.usualRecycler = usualRecycler;
    this.moreLabel = moreLabel;
    this.usualLabel = usualLabel;
  }
}
