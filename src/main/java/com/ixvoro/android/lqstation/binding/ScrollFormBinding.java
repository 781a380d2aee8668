/*
 * Keeps typed references to the views of a scrolling form layout: a save button, one text input,
 * three images, four linear layouts, a recycler view, a relative container, two texts, a
 * ScrollView and the binding of an included toolbar. The protected constructor stores each
 * argument once and registers the toolbar binding as a contained child.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public abstract class ScrollFormBinding extends ViewDataBinding {


  public final Button btnSave;

  public final EditText etInput;

  public final ImageView ivLeft;

  public final ImageView ivMiddle;

  public final ImageView ivRight;

  public final LinearLayout llTop;

  public final LinearLayout llMiddle;

  public final LinearLayout llBottom;

  public final LinearLayout llExtra;

  public final RecyclerView recyclerView;

  public final RelativeLayout rlContainer;

  /**
   * A nested binding rather than a view; the included toolbar's views are reached through it.
   */
  public final ToolbarBinding toolbar;


  public final TextView tvTitle;

  public final TextView tvHint;

  public final ScrollView svRoot;

  protected ScrollFormBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
      , Button btnSave
      , EditText etInput
      , ImageView ivLeft
      , ImageView ivMiddle
      , ImageView ivRight
      , LinearLayout llTop
      , LinearLayout llMiddle
      , LinearLayout llBottom
      , LinearLayout llExtra
      , RecyclerView recyclerView
      , RelativeLayout rlContainer
      , ToolbarBinding toolbar
      , TextView tvTitle
      , TextView tvHint
      , ScrollView svRoot
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.btnSave = btnSave;
    this.etInput = etInput;
    this.ivLeft = ivLeft;
    this.ivMiddle = ivMiddle;
    this.ivRight = ivRight;
    this.llTop = llTop;
    this.llMiddle = llMiddle;
    this.llBottom = llBottom;
    this.llExtra = llExtra;
    this.recyclerView = recyclerView;
    this.rlContainer = rlContainer;
    this.toolbar = toolbar;
    // Registering routes the toolbar binding's rebind requests through this binding, so it must
    // come after the field is set.
    setContainedBinding(this.toolbar);
    this.tvTitle = tvTitle;
    this.tvHint = tvHint;
    this.svRoot = svRoot;
  }


}
