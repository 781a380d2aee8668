/*
 * Holds the views of a package item as public final fields: name, tag, discount label, price and
 * SMS count texts, and their layouts. It also keeps the PackageListModel the subclass binds into
 * them. Callers set the model through setPackageListModel, and the subclass keeps it in the field
 * and copies its values into the views on each bind pass.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.lqstation.model.response.PackageListModel;

public abstract class PackageItemBaseBinding extends ViewDataBinding {

    public final TextView discountLabel;
    public final TextView originalPrice;
    public final LinearLayout priceLayout;
    public final TextView packageNameText;
    public final ConstraintLayout rootLayout;
    public final TextView price;
    public final TextView smsNum;
    public final LinearLayout smsNumLayout;
    public final TextView smsSinglePrice;
    public final TextView tagText;
    /**
     * The current model, written by the subclass setter and read at the start of each bind pass;
     * it may be null.
     */
    protected PackageListModel packageListModel;

    protected PackageItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, TextView discountLabel, LinearLayout priceLayout, LinearLayout smsNumLayout, TextView originalPrice, TextView price, TextView smsNum, TextView smsSinglePrice, TextView tagText, TextView packageNameText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.discountLabel = discountLabel;
        this.priceLayout = priceLayout;
        this.smsNumLayout = smsNumLayout;
        this.originalPrice = originalPrice;
        this.price = price;
        this.smsNum = smsNum;
        this.smsSinglePrice = smsSinglePrice;
        this.tagText = tagText;
        this.packageNameText = packageNameText;
    }

    /**
     * Implementations store the model and schedule a rebind so the views pick up its values.
     */
    public abstract void setPackageListModel(PackageListModel packageListModel);
}
