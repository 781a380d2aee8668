/*
 * Abstract binding base that holds twelve views of one layout as public final fields: eight
 * TextViews, an ImageView, a SeekBar, a LinearLayout and a ConstraintLayout. A subclass maps them
 * out of its inflated layout and passes them to the constructor. The constructor assigns each
 * field once from its same-named parameter.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public abstract class PlayRecordBaseBinding extends ViewDataBinding {
    public final TextView cancelText;
    public final TextView changeProgressText;
    public final LinearLayout contentLayout;
    public final TextView noticeWayText;
    public final ImageView playIcon;
    public final ConstraintLayout recordLayout;
    public final SeekBar seekBar;
    public final TextView sureText;
    public final TextView templateContentText;
    public final TextView templateNameText;
    public final TextView titleText;
    public final TextView totalProgressText;

    /**
     * Parameter order differs from field order: cancelText and sureText, the icon, the two
     * layouts, the SeekBar, then six TextViews. Callers must keep this order, because many
     * parameters share the TextView type and a swap would still compile.
     */
    protected PlayRecordBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView cancelText
            , TextView sureText
            , ImageView playIcon
            , LinearLayout contentLayout
            , ConstraintLayout recordLayout
            , SeekBar seekBar
            , TextView noticeWayText
            , TextView templateContentText
            , TextView templateNameText
            , TextView titleText
            , TextView changeProgressText
            , TextView totalProgressText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cancelText = cancelText;
        this.changeProgressText = changeProgressText;
        this.contentLayout = contentLayout;
        this.noticeWayText = noticeWayText;
        this.playIcon = playIcon;
        this.recordLayout = recordLayout;
        this.seekBar = seekBar;
        this.sureText = sureText;
        this.templateContentText = templateContentText;
        this.templateNameText = templateNameText;
        this.titleText = titleText;
        this.totalProgressText = totalProgressText;
    }
}
