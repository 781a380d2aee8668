/*
 * Holds typed references to the btnTakePhoto TextView, a ScanPreview, a Toolbar and a bottom
 * LinearLayout, which a subclass constructor assigns once.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.bscan.core.scan.ScanPreview;

public abstract class PhotoCaptureBaseBinding extends ViewDataBinding {
    public final TextView btnTakePhoto;
    public final ScanPreview cameraView;
    public final Toolbar toolbar;
    public final LinearLayout vBottom;

    /**
     * Views arrive already cast. This constructor does no lookup and no null checks.
     */
    protected PhotoCaptureBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView btnTakePhoto, ScanPreview cameraView, Toolbar toolbar, LinearLayout vBottom) {
        super(bindingComponent, root, localFieldCount);
        this.btnTakePhoto = btnTakePhoto;
        this.cameraView = cameraView;
        this.toolbar = toolbar;
        this.vBottom = vBottom;
    }
}
