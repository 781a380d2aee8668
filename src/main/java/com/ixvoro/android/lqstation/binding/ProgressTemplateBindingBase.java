package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Views of the remind rules screen: the time range, the notify type and template, and the recording player.
 */
public abstract class ProgressTemplateBindingBase extends ViewDataBinding {
    /**
     * Assigned once by the constructor from views a subclass found; none is checked for null here.
     */
    public final Button btnSave;
    public final ImageView ivPlay;
    public final LinearLayout llRemindSettings;
    public final ConstraintLayout llAudio;
    public final SeekBar sbAudio;
    public final TextView tvEndTime;
    public final TextView tvEndTimeLabel;
    public final TextView tvNotifyType;
    public final TextView tvStartTime;
    public final TextView tvStartTimeLabel;
    public final TextView tvTemplateContent;
    public final TextView tvTemplate;
    public final TextView tvHint;
    public final TextView tvPlayTime;
    public final TextView tvDuration;

    /**
     * Nine TextViews are passed by position. Swapping two of them in a subclass compiles but binds
     * the wrong views, for example tvStartTime and tvEndTime.
     */
    protected ProgressTemplateBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button btnSave
            , ImageView ivPlay
            , LinearLayout llRemindSettings
            , ConstraintLayout llAudio
            , SeekBar sbAudio
            , TextView tvEndTime
            , TextView tvEndTimeLabel
            , TextView tvNotifyType
            , TextView tvStartTime
            , TextView tvStartTimeLabel
            , TextView tvTemplateContent
            , TextView tvTemplate
            , TextView tvHint
            , TextView tvPlayTime
            , TextView tvDuration) {
        super(bindingComponent, root, localFieldCount);
        this.btnSave = btnSave;
        this.ivPlay = ivPlay;
        this.llRemindSettings = llRemindSettings;
        this.llAudio = llAudio;
        this.sbAudio = sbAudio;
        this.tvEndTime = tvEndTime;
        this.tvEndTimeLabel = tvEndTimeLabel;
        this.tvNotifyType = tvNotifyType;
        this.tvStartTime = tvStartTime;
        this.tvStartTimeLabel = tvStartTimeLabel;
        this.tvTemplateContent = tvTemplateContent;
        this.tvTemplate = tvTemplate;
        this.tvHint = tvHint;
        this.tvPlayTime = tvPlayTime;
        this.tvDuration = tvDuration;
    }
}
