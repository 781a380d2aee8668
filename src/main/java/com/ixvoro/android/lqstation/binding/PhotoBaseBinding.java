/*
 * Holds the zoomable PhotoView of a photo layout as a public final field. PhotoToolbarBinding
 * supplies it from slot 2 of its mapped views.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;

public abstract class PhotoBaseBinding extends ViewDataBinding {
    public final PhotoView photoView;

    protected PhotoBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , PhotoView photoView) {
        super(bindingComponent, root, localFieldCount);
        this.photoView = photoView;
    }


}
