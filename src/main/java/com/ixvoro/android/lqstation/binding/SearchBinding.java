/*
 * Holds final references to two TextView labels, a RecyclerView, an EditText and a hint TextView
 * of one layout. It extends ViewDataBinding and leaves the binding work to a subclass.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public abstract class SearchBinding extends ViewDataBinding {
  public final TextView label;

  public final RecyclerView recyclerView;

  public final EditText editText;

  public final TextView countLabel;

  public final TextView hintText;

  /**
   * Each parameter is stored as given. label, countLabel and hintText are all TextView, so a
   * swapped argument would compile but wire the wrong views.
   */
  protected SearchBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView label, RecyclerView recyclerView, EditText editText,
      TextView countLabel, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.recyclerView = recyclerView;
    this.editText = editText;
    this.countLabel = countLabel;
    this.hintText = hintText;
  }
}
