/*
 * Exposes the views of a record screen layout as public final fields, so callers reach them
 * without searching the view tree. ActivityRecordBindingImpl looks each view up and hands it to
 * the constructor, after which the references never change.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public abstract class ActivityRecordBinding extends ViewDataBinding {
  public final ImageView ivPlay;

  public final EditText msgName;

  public final ConstraintLayout ralRecord;

  public final SeekBar seekBar;

  public final TextView tvContent;

  public final TextView tvPressTips;

  public final TextView tvRecord;

  public final TextView tvChangeProgress;

  public final TextView tvTotalProgress;

  /**
   * The view arguments must arrive in this order, because the subclass casts its lookup slots to
   * match. Swapping two TextView arguments still compiles but attaches the fields to the wrong
   * views.
   */
  protected ActivityRecordBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView ivPlay, EditText msgName, ConstraintLayout ralRecord,
      SeekBar seekBar, TextView tvContent, TextView tvPressTips, TextView tvRecord,
      TextView tvChangeProgress, TextView tvTotalProgress) {
    super(bindingComponent, root, localFieldCount);
    this.ivPlay = ivPlay;
    this.msgName = msgName;
    this.ralRecord = ralRecord;
    this.seekBar = seekBar;
    this.tvContent = tvContent;
    this.tvPressTips = tvPressTips;
    this.tvRecord = tvRecord;
    this.tvChangeProgress = tvChangeProgress;
    this.tvTotalProgress = tvTotalProgress;
  }
}
