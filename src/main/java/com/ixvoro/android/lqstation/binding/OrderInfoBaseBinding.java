/*
 * Keeps public final references to the views of an order info row so list code can fill them
 * directly. These are the bill code, goods count, previous goods count and transfer date texts,
 * two arrow icons and the row layout.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class OrderInfoBaseBinding extends ViewDataBinding {

    public final TextView billCode;
    public final TextView goodsNumber;
    public final ImageView igRedRightArrow;
    public final ImageView igRightArrow;
    public final RelativeLayout orderInfo;
    public final TextView oldGoodsNumber;
    public final TextView transferDate;

    /**
     * Parameters arrive image views first, then the layout, then the four text views, and are
     * stored by name.
     */
    protected OrderInfoBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView igRedRightArrow, ImageView igRightArrow, RelativeLayout orderInfo, TextView billCode, TextView goodsNumber, TextView oldGoodsNumber, TextView transferDate) {
        super(bindingComponent, root, localFieldCount);
        this.igRedRightArrow = igRedRightArrow;
        this.igRightArrow = igRightArrow;
        this.orderInfo = orderInfo;
        this.billCode = billCode;
        this.goodsNumber = goodsNumber;
        this.oldGoodsNumber = oldGoodsNumber;
        this.transferDate = transferDate;
    }
}
