/*
 * Typed, final handles to an update prompt's views: two linear layouts, two image views and three
 * text views for version, size and description, stored once by a concrete subclass.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbstractVersionUpdateBinding extends ViewDataBinding {
    
    public final LinearLayout apkSizeLayout;
    
    public final ImageView igClose;
    
    public final ImageView igStartUpdate;
    
    public final LinearLayout llNewVersion;
    
    public final TextView tvApkSize;
    
    public final TextView tvDescription;
    
    public final TextView tvNewVersion;
    
    /**
     * Parameters follow field-name order; the two LinearLayouts, two ImageViews and three
     * TextViews can each be swapped without a compile error, so callers must match names, not
     * types.
     */
    protected AbstractVersionUpdateBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout apkSizeLayout, ImageView igClose, ImageView igStartUpdate, LinearLayout llNewVersion, TextView tvApkSize, TextView tvDescription, TextView tvNewVersion) {
        super(bindingComponent, root, localFieldCount);
        this.apkSizeLayout = apkSizeLayout;
        this.igClose = igClose;
        this.igStartUpdate = igStartUpdate;
        this.llNewVersion = llNewVersion;
        this.tvApkSize = tvApkSize;
        this.tvDescription = tvDescription;
        this.tvNewVersion = tvNewVersion;
    }
}
