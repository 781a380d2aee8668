/*
 * Abstract data-binding base for the SMS detail screen. It holds eleven final view references: a
 * send button, three images, a LinearLayout, a RecyclerView, a ConstraintLayout and four text
 * views. The subclass chooses which mapped view goes into each field. This constructor only stores
 * them after ViewDataBinding's setup, in parameter order, so swapping two arguments of the same
 * type would compile but bind the wrong views.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class SendSmsBaseBinding extends ViewDataBinding {
  public final Button button;

  public final ImageView imageOne;

  public final ImageView imageTwo;

  public final ImageView imageThree;

  public final LinearLayout linearLayout;

  public final RecyclerView recyclerView;

  public final ConstraintLayout constraintLayout;

  public final TextView textOne;

  public final TextView textTwo;

  public final TextView textThree;

  public final TextView textFour;

  protected SendSmsBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button button, ImageView imageOne, ImageView imageTwo, ImageView imageThree,
      LinearLayout linearLayout, RecyclerView recyclerView, ConstraintLayout constraintLayout,
      TextView textOne, TextView textTwo, TextView textThree, TextView textFour) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.constraintLayout = constraintLayout;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
  }
}
