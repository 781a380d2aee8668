package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

/**
 * The voice announce switches.
 */
public abstract class VoiceAnnounceManageBinding extends ViewDataBinding {
    public final ImageView ivVoiceSwitch;
    public final ImageView ivTagSwitch;
    public final ImageView ivPickCodeSwitch;

    /**
     * The three switches are all ImageViews. Passing them out of voice, tag, pick-code order
     * compiles but binds the wrong icon.
     */
    protected VoiceAnnounceManageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivVoiceSwitch
            , ImageView ivTagSwitch
            , ImageView ivPickCodeSwitch) {
        super(bindingComponent, root, localFieldCount);
        this.ivVoiceSwitch = ivVoiceSwitch;
        this.ivTagSwitch = ivTagSwitch;
        this.ivPickCodeSwitch = ivPickCodeSwitch;
    }
}
