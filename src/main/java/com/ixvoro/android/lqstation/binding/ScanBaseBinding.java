/*
 * Holds twenty-five views of a layout as public final fields so callers reach them directly. They
 * include a ScanPreview, a LaiquScanLine and a VoiceLineView, plus buttons, image and text views,
 * several LinearLayouts and a RecyclerView. The subclass constructor casts mapped views and hands
 * them in, and this constructor stores each one once.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.bscan.core.scan.ScanPreview;
import com.ixvoro.android.lqstation.widget.scan.LaiquScanLine;
import com.ixvoro.android.lqstation.widget.viewLine.VoiceLineView;

public abstract class ScanBaseBinding extends ViewDataBinding {
    public final Button button;
    public final TextView title;
    public final ScanPreview scanPreview;
    public final LaiquScanLine scanLine;
    public final AppCompatCheckBox checkBox;
    public final ImageView imageView;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final LinearLayout layoutTop;
    public final LinearLayout layoutLeft;
    public final LinearLayout layoutRight;
    public final LinearLayout layoutBottom;
    public final LinearLayout layoutCenter;
    public final RecyclerView recyclerView;
    /**
     * A plain Toolbar widget reached directly, not a binding for an included toolbar layout.
     */
    public final Toolbar toolbar;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final RelativeLayout relativeLayout;
    public final TextView textView7;
    public final TextView textView8;
    public final LinearLayout layoutBottomBar;
    public final VoiceLineView voiceLineView;

    /**
     * Parameters are assigned to the fields of the same name in the order given; a subclass must
     * pass them in exactly this order, since several neighbours share a type and a swap would not
     * fail to compile. localFieldCount goes to ViewDataBinding to size its observer slots.
     */
    protected ScanBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button button, TextView title, ScanPreview scanPreview, LaiquScanLine scanLine, AppCompatCheckBox checkBox, ImageView imageView, ImageView imageView2, ImageView imageView3, LinearLayout layoutTop, LinearLayout layoutLeft, LinearLayout layoutRight, LinearLayout layoutBottom, LinearLayout layoutCenter, RecyclerView recyclerView, Toolbar toolbar, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, RelativeLayout relativeLayout, TextView textView7, TextView textView8, LinearLayout layoutBottomBar, VoiceLineView voiceLineView) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.title = title;
        this.scanPreview = scanPreview;
        this.scanLine = scanLine;
        this.checkBox = checkBox;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.layoutTop = layoutTop;
        this.layoutLeft = layoutLeft;
        this.layoutRight = layoutRight;
        this.layoutBottom = layoutBottom;
        this.layoutCenter = layoutCenter;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.relativeLayout = relativeLayout;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.layoutBottomBar = layoutBottomBar;
        this.voiceLineView = voiceLineView;
    }
}
