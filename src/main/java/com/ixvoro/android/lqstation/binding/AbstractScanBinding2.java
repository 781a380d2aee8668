/*
 * Holds the views of a scanning screen: a ScanPreview camera view, a LaiquScanLine overlay, a
 * toolbar and a bottom title text. A subclass passes them in the order preview, line, toolbar,
 * title, and each is stored unchanged in a public final field.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.bscan.core.scan.ScanPreview;
import com.ixvoro.android.lqstation.widget.scan.LaiquScanLine;

public abstract class AbstractScanBinding2 extends ViewDataBinding {

    public final LaiquScanLine captureLine;

    public final ScanPreview scanPreview;

    public final TextView bottomTitle;

    public final Toolbar toolbar;

    protected AbstractScanBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount, ScanPreview scanPreview, LaiquScanLine captureLine
        , Toolbar toolbar, TextView bottomTitle) {
        super(bindingComponent, root, localFieldCount);
        this.scanPreview = scanPreview;
        this.captureLine = captureLine;
        this.toolbar = toolbar;
        this.bottomTitle = bottomTitle;
    }
}
