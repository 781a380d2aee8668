package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Views of one recorded template: its title, status and player, and the rollback, edit and delete actions.
 */
public abstract class RecordTemplateBaseBinding extends ViewDataBinding {
    /**
     * Set once in the constructor. Here rootLayout is a CardView, not a LinearLayout.
     */
    public final ImageView delete;
    public final ImageView editor;
    public final ImageView ivPlay;
    public final ImageView ivRollback;
    public final CardView rootLayout;
    public final ConstraintLayout ralRecord;
    public final SeekBar seekBar;
    public final LinearLayout templateManagerLayout;
    public final TextView tvErrorMsg;
    public final TextView tvListen;
    public final TextView tvStatus;
    public final TextView tvTemplateTitle;
    public final TextView tvchangeProgress;
    public final TextView tvtotalProgress;

    /**
     * Four ImageViews and six TextViews are passed by position. A subclass that swaps two of the
     * same type compiles but wires the wrong view.
     */
    protected RecordTemplateBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView delete
            , ImageView editor
            , ImageView ivPlay
            , ImageView ivRollback
            , CardView rootLayout
            , ConstraintLayout ralRecord
            , SeekBar seekBar
            , LinearLayout templateManagerLayout
            , TextView tvErrorMsg
            , TextView tvListen
            , TextView tvStatus
            , TextView tvTemplateTitle
            , TextView tvchangeProgress
            , TextView tvtotalProgress) {
        super(bindingComponent, root, localFieldCount);
        this.delete = delete;
        this.editor = editor;
        this.ivPlay = ivPlay;
        this.ivRollback = ivRollback;
        this.rootLayout = rootLayout;
        this.ralRecord = ralRecord;
        this.seekBar = seekBar;
        this.templateManagerLayout = templateManagerLayout;
        this.tvErrorMsg = tvErrorMsg;
        this.tvListen = tvListen;
        this.tvStatus = tvStatus;
        this.tvTemplateTitle = tvTemplateTitle;
        this.tvchangeProgress = tvchangeProgress;
        this.tvtotalProgress = tvtotalProgress;
    }
}
