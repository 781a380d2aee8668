/*
 * Typed, final handles to two text views and the project's VoiceLineView, stored once from a
 * concrete subclass's constructor.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.lqstation.widget.viewLine.VoiceLineView;

public abstract class AbstractVoiceRecordBinding extends ViewDataBinding {
    
    public final TextView tvRecordTime;
    
    public final TextView tvStopRecord;
    
    public final VoiceLineView voicLine;
    
    /**
     * tvRecordTime must precede tvStopRecord, since both are TextViews and a swap still compiles;
     * voicLine comes last.
     */
    protected AbstractVoiceRecordBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, TextView tvRecordTime, TextView tvStopRecord, VoiceLineView voicLine) {
        super(bindingComponent, root, localFieldCount);
        this.tvRecordTime = tvRecordTime;
        this.tvStopRecord = tvStopRecord;
        this.voicLine = voicLine;
    }
}
