package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The about screen: the version and the update explain, update check and exception upload entries.
 */
public abstract class AboutActivityBinding extends ViewDataBinding {
    /**
     * Views filled from the mapped binding slots 2 to 5 of AboutActivityBindingImpl.
     */
    public final TextView versionView;
    public final LinearLayout updateExplainButton;
    public final LinearLayout checkUpdateButton;
    public final LinearLayout exceptionUploadLayout;

    /**
     * localFieldCount is the number of observable fields the subclass tracks; the Impl passes 0.
     */
    protected AboutActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView versionView
            , LinearLayout updateExplainButton
            , LinearLayout checkUpdateButton
            , LinearLayout exceptionUploadLayout) {
        super(bindingComponent, root, localFieldCount);
        this.versionView = versionView;
        this.updateExplainButton = updateExplainButton;
        this.checkUpdateButton = checkUpdateButton;
        this.exceptionUploadLayout = exceptionUploadLayout;
    }
}
