package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.bscan.core.scan.ScanPreview;

/**
 * Views of the photo outbound screen: the camera, the pickup modes, the shot preview, the scanned waybill and the auto shoot switch.
 */
public abstract class OutBoundPhotoBinding extends ViewDataBinding {
    public final TextView captureButton;
    public final ScanPreview scanView;
    public final FrameLayout remainLayout;
    public final ImageView previewImage;
    public final LinearLayout modeSwitch;
    public final LinearLayout previewLayout;
    public final Toolbar toolbar;
    public final TextView modeText;
    public final TextView billCodeText;
    public final TextView expressText;
    /**
     * The tabs are declared third, second, first. The constructor takes them in that same order,
     * so a subclass must pass thirdTab before firstTab.
     */
    public final TextView thirdTab;
    public final TextView secondTab;
    public final TextView firstTab;
    public final TextView remainText;
    public final RelativeLayout vBottom;

    /**
     * Fifteen views by position, in field order. Eight are TextViews, so moving one of them
     * compiles and binds the wrong text or tab. The two LinearLayouts, modeSwitch and
     * previewLayout, can be swapped the same way.
     */
    protected OutBoundPhotoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView captureButton
            , ScanPreview scanView
            , FrameLayout remainLayout
            , ImageView previewImage
            , LinearLayout modeSwitch
            , LinearLayout previewLayout
            , Toolbar toolbar
            , TextView modeText
            , TextView billCodeText
            , TextView expressText
            , TextView thirdTab
            , TextView secondTab
            , TextView firstTab
            , TextView remainText
            , RelativeLayout vBottom) {
        super(bindingComponent, root, localFieldCount);
        this.captureButton = captureButton;
        this.scanView = scanView;
        this.remainLayout = remainLayout;
        this.previewImage = previewImage;
        this.modeSwitch = modeSwitch;
        this.previewLayout = previewLayout;
        this.toolbar = toolbar;
        this.modeText = modeText;
        this.billCodeText = billCodeText;
        this.expressText = expressText;
        this.thirdTab = thirdTab;
        this.secondTab = secondTab;
        this.firstTab = firstTab;
        this.remainText = remainText;
        this.vBottom = vBottom;
    }
}
