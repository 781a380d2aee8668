package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * The waybill remind screen: the notice way, the list with its count and the choose all, batch modify and remind buttons.
 */
public abstract class ReminderBinding extends ViewDataBinding {
    public final TextView tvNoticeWay;
    public final TextView tvListCount;
    public final Button btnChooseAll;
    public final RecyclerView recyclerView;
    public final Button btnBatchModify;
    public final Button btnRemind;

    protected ReminderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tvNoticeWay
            , TextView tvListCount
            , Button btnChooseAll
            , RecyclerView recyclerView
            , Button btnBatchModify
            , Button btnRemind) {
        super(bindingComponent, root, localFieldCount);
        this.tvNoticeWay = tvNoticeWay;
        this.tvListCount = tvListCount;
        this.btnChooseAll = btnChooseAll;
        this.recyclerView = recyclerView;
        this.btnBatchModify = btnBatchModify;
        this.btnRemind = btnRemind;
    }
}
