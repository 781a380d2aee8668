/*
 * Abstract data-binding base for the pickup list layout: six text views and a BestRecyclerView
 * held as final fields. A subclass finds them through mapBindings and passes them in. This
 * constructor stores them after ViewDataBinding's setup, with no checks or transformation.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.recycler.BestRecyclerView;

public abstract class PickupListBaseBinding extends ViewDataBinding {
  public final TextView textOne;

  public final TextView textTwo;

  public final TextView textThree;

  public final BestRecyclerView recyclerView;

  public final TextView textFour;

  public final TextView textFive;

  public final TextView textSix;

  protected PickupListBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView textOne, TextView textTwo, TextView textThree, BestRecyclerView recyclerView,
      TextView textFour, TextView textFive, TextView textSix) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.recyclerView = recyclerView;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
  }
}
