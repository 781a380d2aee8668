package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

/**
 * The empty notice of a list: its message.
 */
public abstract class ErrorNoticeBinding extends ViewDataBinding {
    public final TextView noticeText;

    /**
     * Takes the message view the subclass found in its layout, which is assigned once and never
     * replaced.
     */
    protected ErrorNoticeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView noticeText) {
        super(bindingComponent, root, localFieldCount);
        this.noticeText = noticeText;
    }
}
